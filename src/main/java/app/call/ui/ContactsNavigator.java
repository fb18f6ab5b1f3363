package app.call.ui;

import android.content.Intent;

import com.pridelin.apps.fake.call.ContactsActivity;

import ads.AdEvent;
import ads.FullScreenContentCallback;

/**
 * Both callbacks clear interstitialAd; only a dismissal opens ContactsActivity, and the current
 * activity is not finished.
 */
public class ContactsNavigator extends FullScreenContentCallback {
    public final ContactsLoader owner;

    public ContactsNavigator(ContactsLoader contactsLoader) {
        this.owner = contactsLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.owner.activity.interstitialAd = null;
        this.owner.activity.startActivity(new Intent(this.owner.activity, ContactsActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdEvent adError) {
        this.owner.activity.interstitialAd = null;
    }
}
