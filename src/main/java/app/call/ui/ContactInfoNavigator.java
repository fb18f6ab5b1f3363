/*
 * Serves as the full-screen callback that MainActivityLoader attaches to each loaded interstitial.
 * The ad shown from MainActivity therefore leads on to ContactInfoActivity once it is closed.
 */
package app.call.ui;

import android.content.Intent;

import com.pridelin.apps.fake.call.ContactInfoActivity;
import com.pridelin.apps.fake.call.MainActivity;

import ads.AdEvent;
import ads.FullScreenContentCallback;

/**
 * Both callbacks clear MainActivity's interstitialAd so the used object is dropped; only a
 * dismissal also opens ContactInfoActivity.
 */
public class ContactInfoNavigator extends FullScreenContentCallback {
    public final MainActivityLoader owner;

    @Override
    public void onAdDismissedFullScreenContent() {
        MainActivity mainActivity = this.owner.activity;
        mainActivity.interstitialAd = null;
        // MainActivity is not finished here, so back from the contact screen returns to it.
        mainActivity.startActivity(new Intent(this.owner.activity, ContactInfoActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdEvent adError) {
        this.owner.activity.interstitialAd = null;
    }

    public ContactInfoNavigator(MainActivityLoader mainActivityLoader) {
        this.owner = mainActivityLoader;
    }
}
