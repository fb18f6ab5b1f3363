package app.call.ui;

import android.content.Intent;

import com.pridelin.apps.fake.call.ContactsActivity;

/**
 * Both callbacks clear interstitialAd; only a() opens ContactsActivity, and the current activity
 * is not finished.
 */
public class ContactsNavigator extends e4.j_2 {
    public final ContactsLoader owner;

    public ContactsNavigator(ContactsLoader contactsLoader) {
        this.owner = contactsLoader;
    }

    @Override
    public void a() {
        this.owner.activity.interstitialAd = null;
        this.owner.activity.startActivity(new Intent(this.owner.activity, ContactsActivity.class));
    }

    @Override
    public void b(e4.a_2 loadError) {
        this.owner.activity.interstitialAd = null;
    }
}
