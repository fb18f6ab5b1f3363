package app.call.ui;

import com.pridelin.apps.fake.call.CallHistoryActivity;

/**
 * Visibility 0 is VISIBLE and 8 is GONE, so c() shows bannerShimmer and e() hides it.
 */
public class CallHistoryBanner extends e4.b_2 {
    public final CallHistoryActivity activity;

    public CallHistoryBanner(CallHistoryActivity callHistoryActivity) {
        this.activity = callHistoryActivity;
    }

    @Override
    public void c(e4.k_2 adEvent) {
        this.activity.bannerShimmer.setVisibility(0);
        this.activity.bannerShimmer.d();
    }

    @Override
    public void e() {
        this.activity.bannerShimmer.e();
        this.activity.bannerShimmer.setVisibility(8);
    }
}
