/*
 * Handles two dialog buttons, chosen by the action code. Code 0 schedules a call with a delay of
 * 300000, five times the 60000 used by code 0 of MultiActionClickListener, and then closes the
 * dialog. Any other code closes the dialog and sends the app's task to the background.
 */
package app.call.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pridelin.apps.fake.call.MainActivity;

public final class SnoozeOrExitClickListener
implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                this.dialog.dismiss();
                this.activity.moveTaskToBack(true);
                return;
            }
            case 0: 
        }
        this.activity.scheduleCall(300000L);
        this.dialog.dismiss();
    }

    public SnoozeOrExitClickListener(MainActivity mainActivity, AlertDialog alertDialog, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }
}
