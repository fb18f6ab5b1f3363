package app.call.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pridelin.apps.fake.call.ContactInfoActivity;
import com.pridelin.apps.fake.call.MainActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    /**
     * Every kind just dismisses the dialog; the two branches differ only in which static field
     * they read.
     */
    public DialogDismissListener(AlertDialog alertDialog, int i) {
        this.kind = i;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.kind != 0) {
            AlertDialog alertDialog = this.dialog;
            int i = MainActivity.defaultValue;
            alertDialog.dismiss();
            return;
        }
        AlertDialog alertDialog2 = this.dialog;
        int i2 = ContactInfoActivity.DEFAULT_FLAG;
        alertDialog2.dismiss();
    }
}
