/*
 * Binds a list of CallRecord entries into RecyclerView rows inflated from history_item, with one
 * CallHistoryViewHolder per row. The holder looks up its views once, when it is created, so each
 * bind only sets values. The adapter reads the list it was given on every call, so later changes
 * the caller makes to that list show up once the RecyclerView is notified.
 */
package app.recordings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridelin.apps.fake.call.R;

import app.model.CallRecord;

import java.util.List;

public class CallHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
    /**
     * Caches the row's four text views and its photo view so that onBindViewHolder does not search
     * the layout on each bind.
     */
    public static class CallHistoryViewHolder extends RecyclerView.ViewHolder {
		
        public AppCompatTextView nameText, numberText, durationText, dateText;	
        public AppCompatImageView photo;
		
        public CallHistoryViewHolder(final View v) {
            //Obtain items
            super(v);
            nameText = v.findViewById(R.id.contactName);
            numberText = v.findViewById(R.id.contactNumber);
            durationText = v.findViewById(R.id.callDuration);
            dateText = v.findViewById(R.id.contactDate);
            photo = v.findViewById(R.id.contactImage);
        }
    }
	
    public Context context;
    public List<CallRecord> items;
	
    public CallHistoryAdapter(final Context context, final List<CallRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
        return new CallHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a CallHistoryViewHolder.
        final CallHistoryViewHolder viewHolder = (CallHistoryViewHolder) holder;
        final CallRecord item = items.get(position);
        viewHolder.nameText.setText(item.name);
        viewHolder.numberText.setText(item.number);
        viewHolder.dateText.setText(item.date);
        viewHolder.durationText.setText(item.duration);
        String image = item.image;
        // An imageType of 1 treats image as the name of a drawable resource in this package and
        // resolves it to a resource id. Any other value passes the string straight to Glide as the
        // load source. Both paths crop the image to a circle and show place_holder_imv until it
        // loads.
        if(item.imageType == 1) Glide.with(context).load(context.getResources().getIdentifier(image, "drawable", context.getPackageName())).circleCrop().placeholder(R.drawable.place_holder_imv).into(viewHolder.photo);
        else Glide.with(context).load(image).circleCrop().placeholder(R.drawable.place_holder_imv).into(viewHolder.photo);
    }
}
