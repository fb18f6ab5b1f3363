/*
 * Receives the interstitial load result for CallHistoryActivity: a loaded ad is stored on the
 * activity and given a CallHistoryFinisher, so closing it finishes the screen.
 */
package app.call.ui;

import com.pridelin.apps.fake.call.CallHistoryActivity;

import ads.AdEvent;
import ads.InterstitialAd;
import ads.InterstitialAdLoadCallback;

public class CallHistoryLoader extends InterstitialAdLoadCallback {
    public final CallHistoryActivity activity;

    public CallHistoryLoader(CallHistoryActivity callHistoryActivity) {
        this.activity = callHistoryActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        this.activity.interstitialAd = loadedAd;
        loadedAd.setFullScreenContentCallback(new CallHistoryFinisher(this));
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        // Nulls the field even if an earlier ad was held, so that one is dropped too.
        this.activity.interstitialAd = null;
    }
}
