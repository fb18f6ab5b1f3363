package app.call.ui;

import android.content.Intent;

import com.pridelin.apps.fake.call.MainActivity;
import com.pridelin.apps.fake.call.SplashActivity;

import ads.AdEvent;
import ads.FullScreenContentCallback;

/**
 * On a dismissal, MainActivity starts and the splash finishes so back does not return to it; a
 * failure to show keeps the splash.
 */
public class ExitToMainNavigator extends FullScreenContentCallback {
    public final SplashLoader owner;

    public ExitToMainNavigator(SplashLoader splashLoader) {
        this.owner = splashLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SplashActivity splashActivity = this.owner.activity;
        splashActivity.interstitialAd = null;
        splashActivity.startActivity(new Intent(this.owner.activity, MainActivity.class));
        this.owner.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdEvent adError) {
        this.owner.activity.interstitialAd = null;
    }
}
