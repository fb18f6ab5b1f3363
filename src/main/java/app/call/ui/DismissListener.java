package app.call.ui;

import android.content.DialogInterface;

import com.pridelin.apps.fake.call.CallHistoryActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
    /**
     * Keeps no state, so one shared instance serves every dialog; a click only dismisses.
     */
    public static final DismissListener INSTANCE = new DismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = CallHistoryActivity.defaultFlag;
        dialogInterface.dismiss();
    }
}
