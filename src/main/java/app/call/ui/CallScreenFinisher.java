package app.call.ui;

import com.pridelin.apps.fake.call.CallScreenActivity;

import ads.AdEvent;
import ads.FullScreenContentCallback;

/**
 * Both callbacks clear interstitialAd; only a dismissal finishes CallScreenActivity, so a failure to
 * show leaves the screen open.
 */
public class CallScreenFinisher extends FullScreenContentCallback {
    public final CallScreenLoader owner;

    public CallScreenFinisher(CallScreenLoader callScreenLoader) {
        this.owner = callScreenLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        CallScreenActivity callScreenActivity = this.owner.activity;
        callScreenActivity.interstitialAd = null;
        callScreenActivity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdEvent adError) {
        this.owner.activity.interstitialAd = null;
    }
}
