/*
 * A shared, stateless dialog-button listener that dismisses whichever dialog delivered the click,
 * whatever button was pressed.
 */
package app.call.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
