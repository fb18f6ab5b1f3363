package app.call.ui;

import com.pridelin.apps.fake.call.MainActivity;

/**
 * A loaded object is kept on MainActivity with a ContactInfoNavigator attached; a failed load
 * clears the field.
 */
public class MainActivityLoader extends n4.b_2 {
    public final MainActivity activity;

    @Override
    public void b(Object obj) {
        n4.a_2 loadedAd = (n4.a_2) obj;
        this.activity.interstitialAd = loadedAd;
        loadedAd.b(new ContactInfoNavigator(this));
    }

    public MainActivityLoader(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(e4.k_2 adEvent) {
        this.activity.interstitialAd = null;
    }
}
