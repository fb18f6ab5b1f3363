/*
 * Serves three click actions from one listener, picked by the action code set in the constructor.
 * Code 0 schedules a call with a delay of 60000 and closes the dialog. Code 1 opens a time picker
 * set to the current time and hands the result to a TimePickClickListener. Code 2, set by the
 * recordings constructor, toggles a recording as the default audio file.
 */
package app.call.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pridelin.apps.fake.call.MainActivity;
import com.google.android.material.timepicker.MaterialTimePicker;
import app.model.RecordingItem;
import app.recordings.RecordingsAdapter;

import java.util.Calendar;

public final class MultiActionClickListener
implements View.OnClickListener {
    public final int action;
    /**
     * Holder is either an AlertDialog or a RecordingViewHolder, and target is either a
     * MainActivity or a RecordingsAdapter. Each branch casts them, so the pair must match the
     * constructor that was used.
     */
    public final Object holder;
    public final Object target;

    @Override
    public final void onClick(View view) {
        boolean notSelected = true;
        switch (this.action) {
            // Any code other than 0 and 1 lands here, including the 2 that the recordings
            // constructor sets.
            default: {
                RecordingsAdapter recordingsAdapter = (RecordingsAdapter)this.target;
                RecordingsAdapter.RecordingViewHolder recordingViewHolder = (RecordingsAdapter.RecordingViewHolder)this.holder;
                RecordingItem recording = recordingsAdapter.getRecording(recordingViewHolder.getAdapterPosition());
                // The preference holds the default recording's path, or "OK" when none is chosen.
                // A match with this row means it is already the default, so the tap unselects it.
                if (recordingsAdapter.prefs.getString("default_audio_recording", "OK").equals(recording.filePath)) {
                    notSelected = false;
                }
                ImageView markedImage = recordingViewHolder.markedImage;
                if (notSelected) {
                    markedImage.setVisibility(View.VISIBLE);
                    recordingsAdapter.prefs.edit().putString("default_audio_recording", recording.filePath).apply();
                    Toast.makeText(recordingsAdapter.context, "File Selected", Toast.LENGTH_SHORT).show();
                    return;
                }
                // INVISIBLE keeps the icon's layout space so the row does not shift.
                markedImage.setVisibility(View.INVISIBLE);
                recordingsAdapter.prefs.edit().putString("default_audio_recording", "OK").apply();
                Toast.makeText(recordingsAdapter.context, "File Unselected", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity)this.target;
                AlertDialog alertDialog = (AlertDialog)this.holder;
                // For 14:35 the hour is 14 and the minute 35. The modulo keeps the minute within 0
                // to 59.
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                MaterialTimePicker timePicker = new MaterialTimePicker.Builder().setHour(hour).setMinute(minute % 60).build();
                timePicker.show(mainActivity.getSupportFragmentManager(), "MainActivity");
                // The listener is added after show() and receives the picker and the same Calendar
                // instance that supplied the starting time.
                timePicker.addOnPositiveButtonClickListener(new TimePickClickListener(mainActivity, timePicker, calendar));
                alertDialog.dismiss();
                return;
            }
            // Code 0 has no body, so control leaves the switch and runs the scheduling below.
            case 0: 
        }
        MainActivity mainActivity = (MainActivity)this.target;
        AlertDialog alertDialog = (AlertDialog)this.holder;
        mainActivity.scheduleCall(60000L);
        alertDialog.dismiss();
    }

    public MultiActionClickListener(MainActivity mainActivity, AlertDialog alertDialog, int action) {
        this.action = action;
        this.target = mainActivity;
        this.holder = alertDialog;
    }

    public MultiActionClickListener(RecordingsAdapter recordingsAdapter, RecordingsAdapter.RecordingViewHolder recordingViewHolder) {
        this.action = 2;
        this.target = recordingsAdapter;
        this.holder = recordingViewHolder;
    }
}
