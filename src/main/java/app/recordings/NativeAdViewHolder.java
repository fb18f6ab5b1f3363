/*
 * Wraps an ad_unified_small row and registers each of its asset views with the NativeAdView once,
 * at creation. ContactListAdapter can then fetch those views by role, such as headline, body or
 * icon, and fill them for each bound ad.
 */
package app.recordings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelin.apps.fake.call.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public final NativeAdView adView;
		
    public NativeAdViewHolder(View view) {
        super(view);
        adView = view.findViewById(R.id.ad_view);
        // Registering tells the ads SDK which child shows which asset; getters such as
        // getHeadlineView return these same views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

}
