package app.call.ui;

import com.pridelin.apps.fake.call.CallScreenActivity;

/**
 * A loaded object is kept on CallScreenActivity with a CallScreenFinisher attached; a failed load
 * clears it.
 */
public class CallScreenLoader extends n4.b_2 {
    public final CallScreenActivity activity;

    public CallScreenLoader(CallScreenActivity callScreenActivity) {
        this.activity = callScreenActivity;
    }

    @Override
    public void b(Object obj) {
        n4.a_2 loadedAd = (n4.a_2) obj;
        this.activity.interstitialAd = loadedAd;
        loadedAd.b(new CallScreenFinisher(this));
    }

    @Override
    public void a(e4.k_2 adEvent) {
        this.activity.interstitialAd = null;
    }
}
