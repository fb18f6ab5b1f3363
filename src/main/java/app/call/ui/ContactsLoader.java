package app.call.ui;

import com.pridelin.apps.fake.call.ContactInfoActivity;

/**
 * A loaded object is kept on ContactInfoActivity with a ContactsNavigator attached; a failed load
 * clears it.
 */
public class ContactsLoader extends n4.b_2 {
    public final ContactInfoActivity activity;

    public ContactsLoader(ContactInfoActivity contactInfoActivity) {
        this.activity = contactInfoActivity;
    }

    @Override
    public void b(Object obj) {
        n4.a_2 loadedAd = (n4.a_2) obj;
        this.activity.interstitialAd = loadedAd;
        loadedAd.b(new ContactsNavigator(this));
    }

    @Override
    public void a(e4.k_2 adEvent) {
        this.activity.interstitialAd = null;
    }
}
