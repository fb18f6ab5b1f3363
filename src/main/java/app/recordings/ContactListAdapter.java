/*
 * Shows a mixed list in which ContactEntry rows and Google Mobile Ads NativeAd objects sit side by
 * side in one List<Object>. getItemViewType picks the row type from each element's class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then casts both the holder and
 * the element by that same type, so every element that is not a NativeAd must be a ContactEntry. A
 * tap on a contact row goes to the shared ContactSelectListener along with the row's adapter
 * position.
 */
package app.recordings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pridelin.apps.fake.call.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.call.ui.ContactSelectListener;
import app.model.ContactEntry;

import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes are returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; the two values only need to differ.
     */
    private static final int CONTACT_ITEM_TYPE = 0;
    private static final int CONTACT_AD_TYPE = 1;
	
    public final ContactSelectListener listener;

    public Context context;
    /**
     * Holds both ContactEntry and NativeAd objects. An element of any other class is treated as a
     * contact and fails the ContactEntry cast at bind time.
     */
    public List<Object> items;

    /**
     * This is an inner, non-static class so that onClick can reach the adapter's context for its
     * toast.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatImageView contactImage, checkedImage;
        public AppCompatTextView nameText, contactText;

        public ContactSelectListener listener;

        public ContactViewHolder(View view, ContactSelectListener listener) {
            super(view);
            this.listener = listener;
            // The whole row view is the click target, so a tap anywhere on the row reaches
            // onClick.
            view.setOnClickListener(this);
            nameText = view.findViewById(R.id.nameTextView);
            contactText = view.findViewById(R.id.contactTextView);
            contactImage = view.findViewById(R.id.contactImageView);
            checkedImage = view.findViewById(R.id.isCheckedImageView);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which can differ from its
            // position at bind time after items move. An ArrayIndexOutOfBoundsException thrown by
            // the listener becomes a long toast instead of a crash; other exceptions still
            // propagate.
            try { listener.selectCaller(v, getAdapterPosition()); } catch (ArrayIndexOutOfBoundsException e) {
                Toast.makeText(context, "Failed to load please try again!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public ContactListAdapter(Context context, List<Object> items, ContactSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only NativeAd instances get the ad layout; everything else, null included, falls back to
        // the contact type.
        if(items.get(position) instanceof NativeAd) return CONTACT_AD_TYPE;
        return CONTACT_ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == CONTACT_AD_TYPE) {
            // Ad rows are inflated with the parent's context, while contact images are later
            // loaded through the adapter's own context.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified_small, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
            return new ContactViewHolder(view, listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != CONTACT_AD_TYPE) {
            ContactViewHolder contactHolder = (ContactViewHolder) holder;
            ContactEntry contact = (ContactEntry) items.get(position);
            contactHolder.nameText.setText(contact.name);
            contactHolder.contactText.setText(contact.number);
            // contact.image is taken as a drawable resource name in this package, and Glide draws
            // it with corners rounded by 10 pixels.
            Glide.with(context).load(context.getResources().getIdentifier(contact.image, "drawable",
                    context.getPackageName())).apply(new RequestOptions().transform(new RoundedCorners(10))).into(contactHolder.contactImage);
            // Both branches set visibility explicitly because a recycled holder keeps whatever
            // state the previously bound contact left on it.
            if (contact.checked) contactHolder.checkedImage.setVisibility(View.VISIBLE);
            else contactHolder.checkedImage.setVisibility(View.INVISIBLE);
        } else {
            // viewType came from getItemViewType, so this element is a NativeAd and the holder was
            // built by the ad branch of onCreateViewHolder.
            NativeAd item = (NativeAd) items.get(position);
            NativeAdViewHolder adViewHolder = ((NativeAdViewHolder) holder);
            NativeAdView adView = adViewHolder.adView;
            // Set the headline and body views. All assets were assumed non-nulls.
            ((TextView) adView.getHeadlineView()).setText(item.getHeadline());
            ((TextView) adView.getBodyView()).setText(item.getBody());

            ((Button) adView.getCallToActionView()).setText(item.getCallToAction());

            // Only set the icon view if the item includes an icon.
            NativeAd.Image icon = item.getIcon();
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // between ads with and without an icon.
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // Only set the price view if the item includes a price.
            if (item.getPrice() == null) {
                // Each optional asset is hidden when it is null and shown again otherwise, because
                // a recycled ad row may have hidden it for an earlier ad.
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(item.getPrice());
            }

            // Only set the store view if the item includes a store.
            if (item.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(item.getStore());
            }

            // Only set the star rating view if the item includes a star rating.
            if (item.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(item.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // Only set the advertiser view if the item includes one.
            if (item.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(item.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(item);
        }
    }
}
