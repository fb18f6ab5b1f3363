/*
 * Turns a time picked in a time picker into a call delay. It sets the picked hour and minute on
 * the given calendar's date and passes the milliseconds from now to the activity, or shows a toast
 * when that moment has already passed.
 */
package app.call.ui;

import android.view.View;
import android.widget.Toast;

import com.pridelin.apps.fake.call.MainActivity;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Calendar;
import java.util.Date;

public final class TimePickClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final MaterialTimePicker picker;
    public final Calendar calendar;

    public TimePickClickListener(MainActivity activity, MaterialTimePicker picker, Calendar calendar) {
        this.activity = activity;
        this.picker = picker;
        this.calendar = calendar;
    }

    @Override
    public final void onClick(View view) {
        int hour = picker.getHour();
        int minutes = picker.getMinute();
        // Seconds are set to zero, but the calendar's millisecond field keeps its old value.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), hour % 24, minutes, 0);

        // A time earlier than now is rejected, not moved to the next day.
        if (calendar.getTime().before(new Date())) {
            Toast.makeText(activity, "Error: Given time is in the past!", Toast.LENGTH_LONG).show();
        } else {
            // For example, at 10:15:30 a pick of 10:20 gives about 270000 ms.
            activity.scheduleCall(calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis());
        }
    }
}
