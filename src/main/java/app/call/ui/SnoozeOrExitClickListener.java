package app.call.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pridelin.apps.fake.call.MainActivity;

import java.util.Objects;

public final class SnoozeOrExitClickListener
implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        switch (action) {
            default: {
                MainActivity mainActivity = this.activity;
                AlertDialog alertDialog = this.dialog;
                int defaultValue = MainActivity.defaultValue;
                Objects.requireNonNull(mainActivity);
                // The dialog is dismissed before moving to the background. moveTaskToBack(true)
                // hides the task without finishing it.
                alertDialog.dismiss();
                mainActivity.moveTaskToBack(true);
                return;
            }
            case 0: 
        }
        MainActivity mainActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        int defaultValue = MainActivity.defaultValue;
        // 300000 ms = 5 minutes.
        mainActivity.scheduleCall(300000L);
        alertDialog.dismiss();
    }

    public SnoozeOrExitClickListener(MainActivity mainActivity, AlertDialog alertDialog, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }
}
