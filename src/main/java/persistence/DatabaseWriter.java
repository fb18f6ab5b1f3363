/*
 * Keeps one running total per source and reason in log_event_dropped, and creates that table on
 * construction if it is absent. recordDroppedEvent works in two steps: an UPDATE adds the count to
 * an existing row, and a new row is inserted only when that UPDATE changed nothing. The class also
 * declares the row-handler contract and the key/value metadata pair used by code that reads
 * cursors.
 */
package persistence;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Objects;

import metrics.DroppedEvent;

/**
 * Counts the log events dropped for each source and reason, in SQLite.
 */
public class DatabaseWriter {
    public final SQLiteDatabase db;

    public DatabaseWriter(SQLiteDatabase db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    public void recordDroppedEvent(long count, DroppedEvent.Reason reason, String source) {
        // The reason is stored by its ordinal, so reordering the DroppedEvent.Reason constants
        // would change what existing rows mean.
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[]{count, source, reason.ordinal()});
        // changes() reports the rows touched by the last statement. For example, recording 3 and
        // then 2 for one source and reason inserts a row of 3 and then updates it to 5.
        if (db.compileStatement("SELECT changes()").simpleQueryForLong() == 0) {
            ContentValues values = new ContentValues();
            values.put("log_source", source);
            values.put("reason", reason.ordinal());
            values.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, values);
        }
    }

    /**
     * Reads one row of a cursor query into the store.
     */
    public interface RowHandler {
        Object handle(Object row);
    }

    public static class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            // Two entries are equal when both key and value match, with nulls allowed, so a set of
            // entries holds each pair only once.
            return other instanceof MetadataEntry && Objects.equals(key, ((MetadataEntry) other).key)
                    && Objects.equals(value, ((MetadataEntry) other).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }
    }
}
