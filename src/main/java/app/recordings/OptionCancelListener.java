/*
 * Shared stateless handler that only cancels the dialog; FileLongClickListener uses it as the
 * options dialog's negative button.
 */
package app.recordings;

import android.content.DialogInterface;

public final class OptionCancelListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public static final OptionCancelListener INSTANCE = new OptionCancelListener();
}
