/*
 * Handles OK in the rename dialog. It reads the typed name, trims surrounding spaces, appends
 * ".mp4" and asks the adapter to rename the recording at the captured position. Any exception is
 * logged, and the dialog closes afterwards.
 */
package app.recordings;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

public final class RenameClickListener implements DialogInterface.OnClickListener {

    public final EditText nameInput;
    public final int position;

    public final RecordingsAdapter owner;

    public final void onClick(DialogInterface dialog, int which) {
        try {
            // For the input " call 1 ", the new name is "call 1.mp4"; an empty input gives ".mp4".
            owner.renameRecording(position, nameInput.getText().toString().trim() + ".mp4");
        } catch (Exception e) {
            Log.e("FileViewerAdapter", "exception", e);
        }
        dialog.cancel();
    }

    public RenameClickListener(RecordingsAdapter owner, EditText nameInput, int position) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.position = position;
    }
}
