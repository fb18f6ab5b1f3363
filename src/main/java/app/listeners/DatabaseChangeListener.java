/*
 * Reports a newly added recording row. The default method acts only when the implementer is a
 * RecyclerView adapter.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a recording is saved. An adapter that listens shows the new row at its position.
 */
public interface DatabaseChangeListener {
    default void onNewDatabaseEntryAdded(int position) {
        if (this instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter<?>) this).notifyItemInserted(position);
        }
    }
}
