package app.call.ui;

import com.pridelin.apps.fake.call.CallScreenActivity;

import ads.AdEvent;
import ads.FullScreenContentCallback;

/**
 * Both callbacks clear interstitialAd; only a() finishes CallScreenActivity, so b() leaves the
 * screen open.
 */
public class CallScreenFinisher extends FullScreenContentCallback {
    public final CallScreenLoader owner;

    public CallScreenFinisher(CallScreenLoader callScreenLoader) {
        this.owner = callScreenLoader;
    }

    @Override
    public void a() {
        CallScreenActivity callScreenActivity = this.owner.activity;
        callScreenActivity.interstitialAd = null;
        callScreenActivity.finish();
    }

    @Override
    public void b(AdEvent loadError) {
        this.owner.activity.interstitialAd = null;
    }
}
