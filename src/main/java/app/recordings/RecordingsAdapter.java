/*
 * Lists saved recordings straight from the saved_recordings table, with no in-memory copy. The
 * count comes from RecordingsDbHelper, and each bind queries the table and walks to the row at
 * that position. The adapter registers itself as the helper's static listener on construction and
 * reads the default recording path from Fake_Call.prefs to mark that row. Rename and delete change
 * both the file on disk and the table row, then notify the RecyclerView; the card listeners set in
 * onBindViewHolder drive those calls through dialogs.
 */
package app.recordings;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelin.apps.fake.call.R;

import app.call.ui.MultiActionClickListener;
import app.database.RecordingsDbHelper;
import app.listeners.DatabaseChangeListener;
import app.model.RecordingItem;
import app.util.StringUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class RecordingsAdapter extends RecyclerView.Adapter implements DatabaseChangeListener {

    public RecordingItem boundRecording;
    public Context context;
    public SharedPreferences prefs;
    public LinearLayoutManager layoutManager;

    public final RecordingsDbHelper database;

    public static class RecordingViewHolder extends RecyclerView.ViewHolder {

        public View cardView;
        public TextView fileNameText, fileLengthText, fileDateText;
        public ImageView markedImage;

        public RecordingViewHolder(View view) {
            super(view);
            fileNameText = view.findViewById(R.id.file_name_text);
            fileLengthText = view.findViewById(R.id.file_length_text);
            fileDateText = view.findViewById(R.id.file_date_added_text);
            markedImage = view.findViewById(R.id.isMarkedImageView);
            cardView = view.findViewById(R.id.card_view);
        }
    }

    public RecordingsAdapter(Context context, LinearLayoutManager layoutManager) {
        this.context = context;
        database = new RecordingsDbHelper(this.context);
        // listener is a static field, so only the most recently constructed adapter receives
        // database change callbacks.
        RecordingsDbHelper.listener = this;
        this.layoutManager = layoutManager;
        prefs = this.context.getSharedPreferences("Fake_Call.prefs", Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);
        // Replaces the constructor's context with the RecyclerView's context, which later code
        // uses for toasts, dialogs and the FragmentActivity cast.
        context = parent.getContext();
        return new RecordingViewHolder(view);
    }
	
    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RecordingViewHolder viewHolder = (RecordingViewHolder) holder;
        // boundRecording holds only the most recently bound row, not the row the user touches.
        boundRecording = getRecording(position);
		
        long itemDuration = boundRecording.length;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(itemDuration);
        // Seconds are the remainder after whole minutes. For 125000 ms, minutes is 2 and seconds
        // is 125 - 120 = 5, which is shown as "02:05".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(itemDuration) - TimeUnit.MINUTES.toSeconds(minutes);
		
        String defaultRecording = prefs.getString("default_audio_recording", "OK");
        // The row is marked only when its filePath equals the stored default path exactly.
        if (defaultRecording.equals(boundRecording.filePath)) viewHolder.markedImage.setVisibility(View.VISIBLE);
        else viewHolder.markedImage.setVisibility(View.INVISIBLE);
		
        viewHolder.fileNameText.setText(boundRecording.name);
        viewHolder.fileLengthText.setText(String.format("%02d:%02d", minutes, seconds));
        // timeAdded is taken as epoch milliseconds and shown as a numeric date with year and time,
        // formatted for the device's locale.
        viewHolder.fileDateText.setText(DateUtils.formatDateTime(context, boundRecording.timeAdded, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
		
        // New listeners are created on every bind, replacing the ones set the last time this
        // holder was used.
        viewHolder.cardView.setOnClickListener(new MultiActionClickListener(this, viewHolder));
        viewHolder.cardView.setOnLongClickListener(new FileLongClickListener(this, viewHolder));
    }
	
    public RecordingItem getRecording(int position) {
        SQLiteDatabase db = database.getReadableDatabase();
        String[] cols = new String[]{"_id", "recording_name", "file_path", "length", "time_added"};
        // The query has no sort order, so a position follows the order in which SQLite returns
        // rows. getItemCount, delete and rename all rely on that order staying the same between
        // calls.
        Cursor cursor = db.query("saved_recordings", cols, null, null, null, null, null);
        RecordingItem current = null;
        // Returns null when the position is outside the cursor, for example -1 from
        // getAdapterPosition on a row that is being removed.
        if (cursor.moveToPosition(position)) {
            current = new RecordingItem();
            current.id = cursor.getInt(cursor.getColumnIndex("_id"));
            current.name = cursor.getString(cursor.getColumnIndex("recording_name"));
            current.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
            current.length = cursor.getInt(cursor.getColumnIndex("length"));
            current.timeAdded = cursor.getLong(cursor.getColumnIndex("time_added"));
        }
        // The cursor is closed on both paths. Every call runs a fresh query over the whole table.
        cursor.close();
        return current;
    }

    public void deleteRecording(int position) {
        // The file is deleted before the table row. getRecording runs three times here, each time
        // as a fresh query at the same position, and all three must find the same row.
        File file = new File(getRecording(position).filePath);
        file.delete();
        Toast.makeText(context, String.format(context.getString(R.string.toast_file_delete), getRecording(position).name), Toast.LENGTH_SHORT).show();
		
        int id = getRecording(position).id;
        SQLiteDatabase db = database.getWritableDatabase();
        // Deletes by id rather than by position, so only the chosen row is removed even if other
        // rows share its name.
        db.delete("saved_recordings", "_ID=?", new String[]{String.valueOf(id)});
		
        // Tells the RecyclerView that one row vanished at position, so the rows below shift up
        // without a full rebind.
        notifyItemRangeRemoved(position, 1);
    }

    public void renameRecording(int position, String newName) {
        // The new path is built under the external cache directory's FakeCall folder, wherever the
        // old file lived. For newName "a.mp4" the path becomes the cache path followed by
        // /FakeCall/a.mp4.
        String oldPath = context.getExternalCacheDir().getAbsolutePath();
        String newPath = StringUtils.concat(oldPath, "/FakeCall/", newName);
        File newFile = new File(newPath);
        // An existing file with the same name stops the rename with a toast. An existing directory
        // with that name does not stop it here; renameTo decides the outcome.
        if (newFile.exists() && !newFile.isDirectory()) {
            Toast.makeText(context, String.format(context.getString(R.string.toast_file_exists), newName), Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(getRecording(position).filePath);
            // If the rename on disk fails, the table and the preferences stay unchanged and no
            // toast appears.
            if (!file.renameTo(newFile)) return;
			
            // Read after the file move; the row still holds the old path, which the
            // default-recording check below needs.
            RecordingItem item = getRecording(position);
            SQLiteDatabase db = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("recording_name", newName);
            values.put("file_path", newPath);
            db.update("saved_recordings", values, new StringBuilder("_id=").append(item.id).toString(), null);

            // Renaming the default recording moves the stored default path to the renamed file.
            if (item.filePath.equals(prefs.getString("default_audio_recording", "OK"))) {
                prefs.edit().putString("default_audio_recording", newPath).apply();
            }

            // Redraws the row so that it shows the new name.
            notifyItemRangeChanged(position, 1);
        }
    }

    @Override
    public int getItemCount() {
        return database.getCount();
    }
}
