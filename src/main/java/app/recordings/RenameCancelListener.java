/*
 * Shared stateless handler for the rename dialog's Cancel button; it only cancels the dialog and
 * leaves the file and the table untouched.
 */
package app.recordings;

import android.content.DialogInterface;

public final class RenameCancelListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public static final RenameCancelListener INSTANCE = new RenameCancelListener();
}
