/*
 * Receives the interstitial load result for MainActivity: a loaded ad is stored and given a
 * ContactInfoNavigator, so closing it opens ContactInfoActivity.
 */
package app.call.ui;

import com.pridelin.apps.fake.call.MainActivity;

import ads.AdEvent;
import ads.InterstitialAd;
import ads.InterstitialAdLoadCallback;

public class MainActivityLoader extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        this.activity.interstitialAd = loadedAd;
        loadedAd.setFullScreenContentCallback(new ContactInfoNavigator(this));
    }

    public MainActivityLoader(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        // Nulls the field even if an earlier ad was held, so that one is dropped too.
        this.activity.interstitialAd = null;
    }
}
