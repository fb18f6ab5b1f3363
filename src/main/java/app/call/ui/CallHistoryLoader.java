package app.call.ui;

import com.pridelin.apps.fake.call.CallHistoryActivity;

/**
 * A loaded object is kept on CallHistoryActivity with a CallHistoryFinisher attached; a failed
 * load clears it.
 */
public class CallHistoryLoader extends n4.b_2 {
    public final CallHistoryActivity activity;

    public CallHistoryLoader(CallHistoryActivity callHistoryActivity) {
        this.activity = callHistoryActivity;
    }

    @Override
    public void b(Object obj) {
        n4.a_2 loadedAd = (n4.a_2) obj;
        this.activity.interstitialAd = loadedAd;
        loadedAd.b(new CallHistoryFinisher(this));
    }

    @Override
    public void a(e4.k_2 adEvent) {
        this.activity.interstitialAd = null;
    }
}
