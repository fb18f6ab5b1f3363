package app.call.ui;

import com.pridelin.apps.fake.call.CallHistoryActivity;

/**
 * Both callbacks clear interstitialAd; only a() finishes CallHistoryActivity, so b() leaves the
 * screen open.
 */
public class CallHistoryFinisher extends e4.j_2 {
    public final CallHistoryLoader owner;

    public CallHistoryFinisher(CallHistoryLoader callHistoryLoader) {
        this.owner = callHistoryLoader;
    }

    @Override
    public void a() {
        CallHistoryActivity callHistoryActivity = this.owner.activity;
        callHistoryActivity.interstitialAd = null;
        callHistoryActivity.finish();
    }

    @Override
    public void b(e4.a_2 loadError) {
        this.owner.activity.interstitialAd = null;
    }
}
