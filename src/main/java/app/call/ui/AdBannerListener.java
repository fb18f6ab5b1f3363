package app.call.ui;

import android.view.View;

import com.pridelin.apps.fake.call.ContactsActivity;

import ads.AdEvent;
import ads.AdListener;

public class AdBannerListener
extends AdListener {
    public final ContactsActivity activity;

    /**
     * GONE lets a loaded ad free the shimmer's space. A failure makes it VISIBLE again and
     * restarts it.
     */
    @Override
    public void onAdLoaded() {
        this.activity.bannerShimmer.stopShimmer();
        this.activity.bannerShimmer.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        this.activity.bannerShimmer.setVisibility(View.VISIBLE);
        this.activity.bannerShimmer.startShimmer();
    }

    public AdBannerListener(ContactsActivity contactsActivity) {
        this.activity = contactsActivity;
    }
}
