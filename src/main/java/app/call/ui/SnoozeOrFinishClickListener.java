package app.call.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pridelin.apps.fake.call.MainActivity;

import java.util.Objects;

public final class SnoozeOrFinishClickListener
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
                alertDialog.dismiss();
                mainActivity.askStoragePermissions();
                return;
            }
            case 0: 
        }
        MainActivity mainActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        int defaultValue = MainActivity.defaultValue;
        // 900000 ms = 15 minutes.
        mainActivity.scheduleCall(900000L);
        alertDialog.dismiss();
    }

    public SnoozeOrFinishClickListener(MainActivity mainActivity, AlertDialog alertDialog, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }
}
