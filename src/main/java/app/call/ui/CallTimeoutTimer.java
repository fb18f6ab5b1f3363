/*
 * Counts down on MainActivity. Each tick shows the whole seconds left in callNowText, and
 * ActiveCallActivity starts when the count ends.
 */
package app.call.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import com.pridelin.apps.fake.call.ActiveCallActivity;
import com.pridelin.apps.fake.call.MainActivity;
import com.pridelin.apps.fake.call.R;

public class CallTimeoutTimer extends CountDownTimer {
    public final MainActivity activity;

    /**
     * millisInFuture is the total countdown and countDownInterval the tick, both in milliseconds.
     */
    public CallTimeoutTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = mainActivity;
    }

    @Override
    public void onFinish() {
        // Starts the new screen from MainActivity without finishing MainActivity.
        this.activity.startActivity(new Intent(this.activity, ActiveCallActivity.class));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4999 ms left shows 4 and 999 ms shows 0.
        this.activity.callNowText.setText(this.activity.getString(R.string.time_sec, millisUntilFinished / 1000));
    }
}
