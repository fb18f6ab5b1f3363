/*
 * Receives the interstitial load result for AudioCallActivity: a loaded ad is stored on the
 * activity and given an AudioCallFinisher, so closing it finishes the screen.
 */
package app.call.ui;

import com.pridelin.apps.fake.call.AudioCallActivity;

import ads.AdEvent;
import ads.InterstitialAd;
import ads.InterstitialAdLoadCallback;

public class AudioCallLoader extends InterstitialAdLoadCallback {
    public final AudioCallActivity activity;

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        this.activity.interstitialAd = loadedAd;
        loadedAd.setFullScreenContentCallback(new AudioCallFinisher(this));
    }

    public AudioCallLoader(AudioCallActivity audioCallActivity) {
        this.activity = audioCallActivity;
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        // Nulls the field even if an earlier ad was held, so that one is dropped too.
        this.activity.interstitialAd = null;
    }
}
