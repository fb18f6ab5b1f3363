package app.call.ui;

import com.pridelin.apps.fake.call.SplashActivity;

/**
 * A loaded object is kept on SplashActivity with an ExitToMainNavigator attached; a failed load
 * clears it.
 */
public class SplashLoader extends n4.b_2 {
    public final SplashActivity activity;

    @Override
    public void b(Object obj) {
        n4.a_2 loadedAd = (n4.a_2) obj;
        this.activity.interstitialAd = loadedAd;
        loadedAd.b(new ExitToMainNavigator(this));
    }

    public SplashLoader(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void a(e4.k_2 adEvent) {
        this.activity.interstitialAd = null;
    }
}
