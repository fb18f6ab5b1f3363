/*
 * Closes the AlertDialog passed at construction when the view it listens to is clicked; one dialog
 * can have several such listeners, and any of them closes it.
 */
package app.call.ui;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    /**
     * Every kind just dismisses the dialog.
     */
    public DialogDismissListener(AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
