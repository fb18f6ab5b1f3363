/*
 * Keeps CallHistoryActivity's bannerShimmer placeholder in step with the banner ad's load result.
 */
package app.call.ui;

import android.view.View;

import com.pridelin.apps.fake.call.CallHistoryActivity;

import ads.AdEvent;
import ads.AdListener;

/**
 * A failed load shows bannerShimmer and a load hides it.
 */
public class CallHistoryBanner extends AdListener {
    public final CallHistoryActivity activity;

    public CallHistoryBanner(CallHistoryActivity callHistoryActivity) {
        this.activity = callHistoryActivity;
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        // The view is made visible before the shimmer starts, so the animation runs on a shown
        // view.
        this.activity.bannerShimmer.setVisibility(View.VISIBLE);
        this.activity.bannerShimmer.startShimmer();
    }

    @Override
    public void onAdLoaded() {
        // The shimmer stops before the view is hidden, so no animation keeps running on a GONE
        // view.
        this.activity.bannerShimmer.stopShimmer();
        this.activity.bannerShimmer.setVisibility(View.GONE);
    }
}
