/*
 * Shared stateless handler that only cancels the dialog; it serves as the delete dialog's negative
 * button.
 */
package app.recordings;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public static final DialogCancelListener INSTANCE = new DialogCancelListener();
}
