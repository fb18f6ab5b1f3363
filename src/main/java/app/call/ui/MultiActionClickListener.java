package app.call.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.pridelin.apps.fake.call.MainActivity;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeModel;
import app.recordings.RecordingsAdapter;

import java.util.Calendar;
import java.util.Objects;

/**
 * One click listener for three actions. The casts in onClick depend on the constructor pairing: a
 * MainActivity and AlertDialog for actions 0 and 1, a RecordingsAdapter and view holder for action
 * 2.
 */
public final class MultiActionClickListener
implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        boolean notSelected = true;
        switch (action) {
            // Action 2 toggles this recording as the default. The literal "OK" is stored to mean
            // that no recording is chosen, so a path equal to the stored one means this recording
            // is currently selected.
            default: {
                RecordingsAdapter recordingsAdapter = (RecordingsAdapter)this.target;
                RecordingsAdapter.RecordingViewHolder recordingViewHolder = (RecordingsAdapter.RecordingViewHolder)this.holder;
                if (recordingsAdapter.preferences.getString("default_audio_recording", "OK").equals(recordingsAdapter.recording.path)) {
                    notSelected = false;
                }
                ImageView selectedIcon = recordingViewHolder.selectedIcon;
                Context context;
                if (notSelected) {
                    selectedIcon.setVisibility(0);
                    recordingsAdapter.preferences.edit().putString("default_audio_recording", recordingsAdapter.recording.path).apply();
                    context = recordingsAdapter.context;
                    Toast.makeText(context, "File Selected", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 4 is INVISIBLE, which keeps the icon's layout space so the row does not shift.
                selectedIcon.setVisibility(4);
                recordingsAdapter.preferences.edit().putString("default_audio_recording", "OK").apply();
                context = recordingsAdapter.context;
                Toast.makeText(context, "File Unselected", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity)this.target;
                AlertDialog alertDialog = (AlertDialog)this.holder;
                int defaultValue = MainActivity.defaultValue;
                Objects.requireNonNull(mainActivity);
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE. For 14:35 the period is 1,
                // the hour 14 and the minute 35. The modulo keeps the minute within 0 to 59.
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(11);
                int minute = calendar.get(12);
                TimeModel timeModel = new TimeModel(0, 0, 10, 0);
                timeModel.o = 0;
                timeModel.q = 0;
                timeModel.n = 0;
                int period = hour >= 12 ? 1 : 0;
                timeModel.q = period;
                timeModel.n = hour;
                timeModel.o = minute % 60;
                MaterialTimePicker timePicker = new MaterialTimePicker();
                Bundle bundle = new Bundle();
                bundle.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
                bundle.putInt("TIME_PICKER_INPUT_MODE", 0);
                bundle.putInt("TIME_PICKER_TITLE_RES", 0);
                bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
                bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
                bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
                timePicker.setArguments(bundle);
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                timePicker.p0 = false;
                timePicker.q0 = true;
                // The picker is added with the tag "MainActivity". commit() only schedules the
                // transaction, so the listener registered next is in place before the picker can
                // show.
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.doAddOp(0, timePicker, "MainActivity", 1);
                transaction.commit();
                TimePickClickListener timePickClickListener = new TimePickClickListener(mainActivity, timePicker, calendar);
                timePicker.s0.add(timePickClickListener);
                // The dialog closes only after the picker is scheduled.
                alertDialog.dismiss();
                return;
            }
            case 0: 
        }
        MainActivity mainActivity = (MainActivity)this.target;
        AlertDialog alertDialog = (AlertDialog)this.holder;
        int defaultValue = MainActivity.defaultValue;
        // Action 0 snoozes for 60000 ms = 1 minute.
        mainActivity.scheduleCall(60000L);
        alertDialog.dismiss();
    }

    /**
     * For the dialog actions; action must be 0 or 1, and any other value runs the recording branch
     * with the wrong casts.
     */
    public MultiActionClickListener(MainActivity mainActivity, AlertDialog alertDialog, int action) {
        this.action = action;
        this.target = mainActivity;
        this.holder = alertDialog;
    }

    public MultiActionClickListener(RecordingsAdapter recordingsAdapter, RecordingsAdapter.RecordingViewHolder recordingViewHolder) {
        // Always action 2, the recording-toggle branch.
        this.action = 2;
        this.target = recordingsAdapter;
        this.holder = recordingViewHolder;
    }
}
