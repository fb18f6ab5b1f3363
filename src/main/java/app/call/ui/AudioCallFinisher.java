package app.call.ui;

import com.pridelin.apps.fake.call.AudioCallActivity;

/**
 * Both callbacks clear interstitialAd; only a() finishes AudioCallActivity, so b() leaves the
 * screen open.
 */
public class AudioCallFinisher extends e4.j_2 {
    public final AudioCallLoader owner;

    public AudioCallFinisher(AudioCallLoader audioCallLoader) {
        this.owner = audioCallLoader;
    }

    @Override
    public void a() {
        AudioCallActivity audioCallActivity = this.owner.activity;
        audioCallActivity.interstitialAd = null;
        audioCallActivity.finish();
    }

    @Override
    public void b(e4.a_2 loadError) {
        this.owner.activity.interstitialAd = null;
    }
}
