package app.call.ui;

import com.pridelin.apps.fake.call.CallHistoryActivity;

import ads.AdEvent;
import ads.AdListener;

/**
 * Visibility 0 is VISIBLE and 8 is GONE, so a failed load shows bannerShimmer and a load hides it.
 */
public class CallHistoryBanner extends AdListener {
    public final CallHistoryActivity activity;

    public CallHistoryBanner(CallHistoryActivity callHistoryActivity) {
        this.activity = callHistoryActivity;
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        this.activity.bannerShimmer.setVisibility(0);
        this.activity.bannerShimmer.startShimmer();
    }

    @Override
    public void onAdLoaded() {
        this.activity.bannerShimmer.stopShimmer();
        this.activity.bannerShimmer.setVisibility(8);
    }
}
