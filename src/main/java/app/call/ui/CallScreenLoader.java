/*
 * Receives the interstitial load result for CallScreenActivity: a loaded ad is stored on the
 * activity and given a CallScreenFinisher, so closing it finishes the screen.
 */
package app.call.ui;

import com.pridelin.apps.fake.call.CallScreenActivity;

import ads.AdEvent;
import ads.InterstitialAd;
import ads.InterstitialAdLoadCallback;

public class CallScreenLoader extends InterstitialAdLoadCallback {
    public final CallScreenActivity activity;

    public CallScreenLoader(CallScreenActivity callScreenActivity) {
        this.activity = callScreenActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        this.activity.interstitialAd = loadedAd;
        loadedAd.setFullScreenContentCallback(new CallScreenFinisher(this));
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        // Nulls the field even if an earlier ad was held, so that one is dropped too.
        this.activity.interstitialAd = null;
    }
}
