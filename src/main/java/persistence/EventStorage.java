/*
 * Adds a pending-events table on the same database as the dropped-event counts, so one object both
 * holds events and counts the ones it drops. cleanUp deletes events older than the retention
 * window. loadActiveJobs turns each distinct backend and priority pair still stored into a Job.
 */
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.priority.PriorityMapping;
import transport.Job;

/**
 * Log events waiting for upload, in SQLite; events older than keepMillis are removed by cleanUp.
 * The same store counts the events it drops.
 */
public class EventStorage extends DatabaseWriter {
    public final long keepMillis;

    public EventStorage(SQLiteDatabase db, long keepMillis) {
        super(db);
        this.keepMillis = keepMillis;
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, timestamp_ms INTEGER NOT NULL)");
    }

    /**
     * Returns how many events were removed.
     */
    public Object cleanUp() {
        // Cutoff in epoch ms. With keepMillis at 60000, an event that is 120000 ms old falls
        // before the cutoff and is deleted, while a fresh event is kept.
        long oldest = System.currentTimeMillis() - keepMillis;
        return db.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(oldest)});
    }

    /**
     * One job for each backend and priority that has events waiting.
     */
    public List<Job> loadActiveJobs() {
        List<Job> jobs = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT DISTINCT backend_name, priority FROM events", null)) {
            while (cursor.moveToNext()) {
                // Stored priority ints are turned back into Priority through PriorityMapping,
                // which throws IllegalArgumentException for an unknown value such as 3.
                jobs.add(new Job(cursor.getString(0), PriorityMapping.fromValue(cursor.getInt(1))));
            }
        }
        return jobs;
    }
}
