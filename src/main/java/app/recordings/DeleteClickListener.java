/*
 * Positive-button handler for the delete confirmation dialog. It deletes the recording at the
 * position captured when the dialog was built, then dismisses the dialog.
 */
package app.recordings;

import android.content.DialogInterface;
import android.util.Log;

public final class DeleteClickListener implements DialogInterface.OnClickListener {

    public final int position;

    public final RecordingsAdapter owner;

    public final void onClick(DialogInterface dialog, int which) {
        // Any exception from the delete is logged, and the dialog still closes afterwards.
        try {
            owner.deleteRecording(position);
        } catch (Exception e) {
            Log.e("FileViewerAdapter", "exception", e);
        }
        dialog.cancel();
    }

    public DeleteClickListener(RecordingsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
