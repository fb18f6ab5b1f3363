package app.call.ui;

import com.pridelin.apps.fake.call.ContactsActivity;

import ads.AdEvent;
import ads.AdListener;

public class AdBannerListener
extends AdListener {
    public final ContactsActivity activity;

    /**
     * 8 is GONE, so a loaded ad frees the shimmer's space. 0 on failure makes it VISIBLE again and
     * restarts it.
     */
    @Override
    public void onAdLoaded() {
        this.activity.bannerShimmer.stopShimmer();
        this.activity.bannerShimmer.setVisibility(8);
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        this.activity.bannerShimmer.setVisibility(0);
        this.activity.bannerShimmer.startShimmer();
    }

    public AdBannerListener(ContactsActivity contactsActivity) {
        this.activity = contactsActivity;
    }
}
