package app.call.ui;

import com.pridelin.apps.fake.call.CallHistoryActivity;

import ads.AdEvent;
import ads.FullScreenContentCallback;

/**
 * Both callbacks clear interstitialAd; only a dismissal finishes CallHistoryActivity, so a failure
 * to show leaves the screen open.
 */
public class CallHistoryFinisher extends FullScreenContentCallback {
    public final CallHistoryLoader owner;

    public CallHistoryFinisher(CallHistoryLoader callHistoryLoader) {
        this.owner = callHistoryLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        CallHistoryActivity callHistoryActivity = this.owner.activity;
        callHistoryActivity.interstitialAd = null;
        callHistoryActivity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdEvent adError) {
        this.owner.activity.interstitialAd = null;
    }
}
