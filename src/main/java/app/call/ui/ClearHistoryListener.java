/*
 * Answers a dialog button by deleting every call record held by CallHistoryActivity from the
 * CALLER_DETAILS table by id, then notifying the adapter and switching to the empty view.
 */
package app.call.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import app.model.CallRecord;

import com.pridelin.apps.fake.call.CallHistoryActivity;

public final class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final CallHistoryActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // With no calls, the click does nothing and the views stay as they are.
        if (activity.calls.size() > 0) {
            for (int index = 0; index < activity.calls.size(); index++) {
                SQLiteOpenHelper helper = activity.callHistoryDb;
                CallRecord record = activity.calls.get(index);
                // A writable database is opened and closed once per record, so each delete stands
                // on its own connection.
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                // Rows are matched on id only; an id with no row deletes nothing and raises no
                // error.
                writableDatabase.delete("CALLER_DETAILS", "id = ?", new String[]{String.valueOf(record.id)});
                writableDatabase.close();
            }
            activity.historyAdapter.notifyDataSetChanged();
            // The list hides and the empty view shows.
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public ClearHistoryListener(CallHistoryActivity callHistoryActivity) {
        this.activity = callHistoryActivity;
    }
}
