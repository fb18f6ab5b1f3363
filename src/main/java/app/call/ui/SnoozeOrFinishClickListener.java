/*
 * Handles two dialog buttons by action code. Code 0 schedules a call with a delay of 900000 and
 * closes the dialog. Any other code closes the dialog first and then asks the activity to request
 * storage permissions.
 */
package app.call.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pridelin.apps.fake.call.MainActivity;

public final class SnoozeOrFinishClickListener
implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                this.dialog.dismiss();
                this.activity.askStoragePermissions();
                return;
            }
            // The empty case 0 falls out of the switch and reaches the scheduling below.
            case 0: 
        }
        this.activity.scheduleCall(900000L);
        this.dialog.dismiss();
    }

    public SnoozeOrFinishClickListener(MainActivity mainActivity, AlertDialog alertDialog, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }
}
