package app.call.ui;

import com.pridelin.apps.fake.call.AudioCallActivity;

import ads.AdEvent;
import ads.FullScreenContentCallback;

/**
 * Both callbacks clear interstitialAd; only a dismissal finishes AudioCallActivity, so a failure to
 * show leaves the screen open.
 */
public class AudioCallFinisher extends FullScreenContentCallback {
    public final AudioCallLoader owner;

    public AudioCallFinisher(AudioCallLoader audioCallLoader) {
        this.owner = audioCallLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AudioCallActivity audioCallActivity = this.owner.activity;
        audioCallActivity.interstitialAd = null;
        audioCallActivity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdEvent adError) {
        this.owner.activity.interstitialAd = null;
    }
}
