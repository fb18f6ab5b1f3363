/*
 * Handles two dialog buttons by action code. Code 0 schedules a call with a delay of 600000 and
 * then closes the dialog. Any other code closes the dialog and opens the app's share flow through
 * AppShareHelper.
 */
package app.call.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pridelin.apps.fake.call.MainActivity;

import sharing.AppShareHelper;

public final class SnoozeOrShareClickListener
implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                this.dialog.dismiss();
                AppShareHelper.shareApp(this.activity);
                return;
            }
            // Case 0 is empty, so it exits the switch and reaches the scheduling code.
            case 0: 
        }
        this.activity.scheduleCall(600000L);
        this.dialog.dismiss();
    }

    public SnoozeOrShareClickListener(MainActivity mainActivity, AlertDialog alertDialog, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }
}
