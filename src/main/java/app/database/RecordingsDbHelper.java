/*
 * Keeps saved recordings in a SQLite table and tells one static listener when a row is added.
 * addRecording inserts a row stamped with the current time, then reports the new row's position as
 * the row count minus one.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.listeners.DatabaseChangeListener;

public class RecordingsDbHelper extends SQLiteOpenHelper {
    /**
     * The field is static, so every helper instance shares it, and null means no one is told.
     */
    public static DatabaseChangeListener listener;

    public RecordingsDbHelper(Context context) {
        super(context, "saved_recordings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE saved_recordings (_id INTEGER PRIMARY KEY AUTOINCREMENT, recording_name TEXT,"
                + " file_path TEXT, length INTEGER, time_added INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addRecording(String name, String filePath, long length) {
        ContentValues values = new ContentValues();
        values.put("recording_name", name);
        values.put("file_path", filePath);
        values.put("length", length);
        // Time of insert in milliseconds since the epoch.
        values.put("time_added", System.currentTimeMillis());
        getWritableDatabase().insert("saved_recordings", null, values);
        if (listener != null) {
            // This is the count after the insert, minus one: with 4 rows already stored, the new
            // row is reported at position 4.
            listener.onNewDatabaseEntryAdded(getCount() - 1);
        }
    }

    public int getCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "saved_recordings");
    }
}
