package app.call.ui;

import com.pridelin.apps.fake.call.AudioCallActivity;

/**
 * A loaded object is kept on AudioCallActivity with an AudioCallFinisher attached; a failed load
 * clears it.
 */
public class AudioCallLoader extends n4.b_2 {
    public final AudioCallActivity activity;

    @Override
    public void b(Object obj) {
        n4.a_2 loadedAd = (n4.a_2) obj;
        this.activity.interstitialAd = loadedAd;
        loadedAd.b(new AudioCallFinisher(this));
    }

    public AudioCallLoader(AudioCallActivity audioCallActivity) {
        this.activity = audioCallActivity;
    }

    @Override
    public void a(e4.k_2 adEvent) {
        this.activity.interstitialAd = null;
    }
}
