/*
 * Handles a long press on a recording card by showing an options dialog with three entries:
 * favorite, rename and delete. The choice goes to an OptionsClickListener that holds the same
 * adapter and holder, and it acts on the holder's position at the moment of the choice.
 */
package app.recordings;

import android.app.AlertDialog;
import android.view.View;

import com.pridelin.apps.fake.call.R;

import java.util.ArrayList;

public final class FileLongClickListener implements View.OnLongClickListener {

    public final RecordingsAdapter.RecordingViewHolder holder;

    public final RecordingsAdapter owner;

    public final boolean onLongClick(View view) {
        ArrayList<CharSequence> optionsList = new ArrayList<>();
        optionsList.add(owner.context.getString(R.string.dialog_file_favorite));
        optionsList.add(owner.context.getString(R.string.dialog_file_rename));
        optionsList.add(owner.context.getString(R.string.dialog_file_delete));
        // The order of the options fixes the which values 0, 1 and 2 that OptionsClickListener
        // switches on, so reordering them changes which action runs.
        CharSequence[] options = optionsList.toArray(new CharSequence[0]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.context);
        dialogBuilder.setTitle(owner.context.getString(R.string.dialog_title_options));
        dialogBuilder.setItems(options, new OptionsClickListener(owner, holder));
        // The dialog is cancelable, so pressing back or touching outside closes it without running
        // any action.
        dialogBuilder.setCancelable(true);
        dialogBuilder.setNegativeButton(owner.context.getString(R.string.dialog_action_cancel), OptionCancelListener.INSTANCE);
        dialogBuilder.create().show();
        // Consuming the long press keeps the card's click from firing when the press ends.
        return true;
    }

    public FileLongClickListener(RecordingsAdapter owner, RecordingsAdapter.RecordingViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
