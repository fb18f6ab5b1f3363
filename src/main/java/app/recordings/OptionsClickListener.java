/*
 * Acts on the choice made in the long-press options dialog, where which follows the order in which
 * FileLongClickListener lists the items. A value of 0 opens a PlaybackFragment dialog for the
 * recording. A value of 1 shows a rename dialog wired to RenameClickListener, and 2 shows a delete
 * confirmation wired to DeleteClickListener. Each branch reads the holder's adapter position at
 * the moment of the choice and passes that number on.
 */
package app.recordings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pridelin.apps.fake.call.R;

import app.model.RecordingItem;
import app.playback.PlaybackFragment;

public final class OptionsClickListener implements DialogInterface.OnClickListener {

    public final RecordingsAdapter.RecordingViewHolder holder;

    public final RecordingsAdapter owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // The position is read now rather than at bind time, so rows that were removed or
            // moved since binding are accounted for.
            int position = holder.getAdapterPosition();
            try {
                RecordingItem item = owner.getRecording(position);
                PlaybackFragment fragment = new PlaybackFragment();
                Bundle bundle = new Bundle();
                // PlaybackFragment receives the recording as a Parcelable under the key
                // "recording_item".
                bundle.putParcelable("recording_item", item);
                fragment.setArguments(bundle);
                // Show the playback dialog in a new transaction
                FragmentManager fragmentManager = ((FragmentActivity) owner.context).getSupportFragmentManager();
                fragment.show(fragmentManager, "dialog_playback");
            } catch (Exception e) {
                Log.e("FileViewerAdapter", "exception", e);
            }
        } else if (which == 1) {
            int position = holder.getAdapterPosition();
            AlertDialog.Builder renameBuilder = new AlertDialog.Builder(owner.context);
            // The root is null because the view is handed to the dialog through setView rather
            // than attached to a parent here.
            View view = LayoutInflater.from(owner.context).inflate(R.layout.dialog_rename_file, null);
            EditText nameInput = view.findViewById(R.id.new_name);
            renameBuilder.setTitle(owner.context.getString(R.string.dialog_title_rename));
            renameBuilder.setCancelable(true);
            // The position and the EditText are captured now, but the new name is read from the
            // EditText only when OK is pressed.
            renameBuilder.setPositiveButton(owner.context.getString(R.string.dialog_action_ok), new RenameClickListener(owner, nameInput, position));
            renameBuilder.setNegativeButton(owner.context.getString(R.string.dialog_action_cancel), RenameCancelListener.INSTANCE);
            renameBuilder.setView(view);
            renameBuilder.create().show();
        } else if (which == 2) {
            int position = holder.getAdapterPosition();
            AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(owner.context);
            deleteBuilder.setTitle(owner.context.getString(R.string.dialog_title_delete));
            deleteBuilder.setMessage(owner.context.getString(R.string.dialog_text_delete));
            deleteBuilder.setCancelable(true);
            // The position is captured now, so deletion targets that position when Yes is pressed.
            deleteBuilder.setPositiveButton(owner.context.getString(R.string.dialog_action_yes), new DeleteClickListener(owner, position));
            deleteBuilder.setNegativeButton(owner.context.getString(R.string.dialog_action_no), DialogCancelListener.INSTANCE);
            deleteBuilder.create().show();
        }
    }

    public OptionsClickListener(RecordingsAdapter owner, RecordingsAdapter.RecordingViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
