/*
 * Receives the interstitial load result for SplashActivity: a loaded ad is stored and given an
 * ExitToMainNavigator, so closing it moves on to MainActivity.
 */
package app.call.ui;

import com.pridelin.apps.fake.call.SplashActivity;

import ads.AdEvent;
import ads.InterstitialAd;
import ads.InterstitialAdLoadCallback;

public class SplashLoader extends InterstitialAdLoadCallback {
    public final SplashActivity activity;

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        this.activity.interstitialAd = loadedAd;
        loadedAd.setFullScreenContentCallback(new ExitToMainNavigator(this));
    }

    public SplashLoader(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        // Nulls the field even if an earlier ad was held, so that one is dropped too.
        this.activity.interstitialAd = null;
    }
}
