/*
 * Stores and reads call history in a SQLite table, with one row per CallRecord. addCall maps each
 * record field to its column and inserts it. getCalls reads every row back into new CallRecord
 * objects, largest id first. The helper opens the database lazily through getWritableDatabase and
 * getReadableDatabase.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.model.CallRecord;

/**
 * The call history, table CALLER_DETAILS.
 */
public class CallHistoryDbHelper extends SQLiteOpenHelper {

    public CallHistoryDbHelper(Context context) {
        // This is version 1 of call_history.db, and onCreate runs only when the file does not yet
        // exist.
        super(context, "call_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is AUTOINCREMENT, so each later insert gets a larger id, and the DESC
        // order in getCalls depends on that.
        db.execSQL("CREATE TABLE CALLER_DETAILS (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT,"
                + " date TEXT, duration TEXT, image TEXT, image_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addCall(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("name", record.name);
        values.put("number", record.number);
        values.put("date", record.date);
        values.put("duration", record.duration);
        values.put("image", record.image);
        values.put("image_type", record.imageType);
        // SQLite assigns the row id, so record.id is not written here.
        getWritableDatabase().insert("CALLER_DETAILS", null, values);
    }

    public List<CallRecord> getCalls() {
        List<CallRecord> calls = new ArrayList<>();
        // Null columns and selection read every row and column. Try-with-resources closes the
        // cursor even if a column lookup throws, and an empty table returns an empty list.
        try (Cursor cursor = getReadableDatabase().query("CALLER_DETAILS", null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                CallRecord record = new CallRecord();
                // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no
                // column of that name.
                record.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                record.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                record.number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                record.date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                record.duration = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
                record.image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                record.imageType = cursor.getInt(cursor.getColumnIndexOrThrow("image_type"));
                calls.add(record);
            }
        }
        return calls;
    }
}
