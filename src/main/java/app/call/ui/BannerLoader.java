/*
 * Builds a banner ad view for ContactsActivity, adds it to the activity's adViewContainer,
 * attaches an AdBannerListener and starts a load.
 */
package app.call.ui;

import com.pridelin.apps.fake.call.ContactsActivity;

import ads.AdRequest;
import ads.AdView;

/**
 * Posted on ContactsActivity's ad container: makes the banner, puts it in the container and loads
 * it.
 */
public final class BannerLoader implements Runnable {
    public final ContactsActivity activity;

    public BannerLoader(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdView adView = new AdView(activity);
        activity.adViewContainer.addView(adView);
        // The listener is set before loadAd so that no load callback is missed, and bannerAd keeps
        // the view on the activity.
        adView.setAdListener(new AdBannerListener(activity));
        activity.bannerAd = adView;
        adView.loadAd(new AdRequest.Builder().build());
    }
}
