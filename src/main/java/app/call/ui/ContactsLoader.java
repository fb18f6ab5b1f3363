/*
 * Receives the interstitial load result for ContactInfoActivity: a loaded ad is stored on the
 * activity and given a ContactsNavigator, so closing it opens ContactsActivity.
 */
package app.call.ui;

import com.pridelin.apps.fake.call.ContactInfoActivity;

import ads.AdEvent;
import ads.InterstitialAd;
import ads.InterstitialAdLoadCallback;

public class ContactsLoader extends InterstitialAdLoadCallback {
    public final ContactInfoActivity activity;

    public ContactsLoader(ContactInfoActivity contactInfoActivity) {
        this.activity = contactInfoActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        this.activity.interstitialAd = loadedAd;
        loadedAd.setFullScreenContentCallback(new ContactsNavigator(this));
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        // Nulls the field even if an earlier ad was held, so that one is dropped too.
        this.activity.interstitialAd = null;
    }
}
