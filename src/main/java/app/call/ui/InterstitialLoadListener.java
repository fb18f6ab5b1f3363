/*
 * When an ad load fails, asks the activity's shared loader whether loads are still running. If
 * none are, it has the activity place its first ad from whatever has arrived.
 */
package app.call.ui;

import android.os.RemoteException;

import com.pridelin.apps.fake.call.ContactsActivity;

import java.util.Objects;

import ads.AdEvent;
import ads.AdListener;
import ads.AdManager;
import logging.Logger;

public class InterstitialLoadListener
extends AdListener {
    public final ContactsActivity activity;

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        ContactsActivity contactsActivity = this.activity;
        AdManager adManager = contactsActivity.adLoader;
        Objects.requireNonNull(adManager);
        // A failed query leaves this false, so the activity still places its ad.
        boolean isLoading = false;
        try {
            isLoading = adManager.delegate.isLoading();
        }
        catch (RemoteException remoteException) {
            Logger.warn("Failed to check if ad is loading.", remoteException);
        }
        if (isLoading) return;
        this.activity.addFirstAd();
    }

    public InterstitialLoadListener(ContactsActivity contactsActivity) {
        this.activity = contactsActivity;
    }
}
