/*
 * Keeps ContactInfoActivity's adsShimmer placeholder in step with the banner ad's load result.
 */
package app.call.ui;

import android.view.View;

import com.pridelin.apps.fake.call.ContactInfoActivity;

import ads.AdEvent;
import ads.AdListener;

/**
 * A failed load shows adsShimmer and a load hides it.
 */
public class ContactInfoBanner extends AdListener {
    public final ContactInfoActivity activity;

    public ContactInfoBanner(ContactInfoActivity contactInfoActivity) {
        this.activity = contactInfoActivity;
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        // The view is made visible before the shimmer starts, so the animation runs on a shown
        // view.
        this.activity.adsShimmer.setVisibility(View.VISIBLE);
        this.activity.adsShimmer.startShimmer();
    }

    @Override
    public void onAdLoaded() {
        // The shimmer stops before the view is hidden, so no animation keeps running on a GONE
        // view.
        this.activity.adsShimmer.stopShimmer();
        this.activity.adsShimmer.setVisibility(View.GONE);
    }
}
