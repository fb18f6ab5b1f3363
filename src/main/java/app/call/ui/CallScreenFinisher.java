package app.call.ui;

import com.pridelin.apps.fake.call.CallScreenActivity;

/**
 * Both callbacks clear interstitialAd; only a() finishes CallScreenActivity, so b() leaves the
 * screen open.
 */
public class CallScreenFinisher extends e4.j_2 {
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
    public void b(e4.a_2 loadError) {
        this.owner.activity.interstitialAd = null;
    }
}
