/*
 * Reacts to native ads arriving for the contacts screen and to a tap on a contact row. Each loaded
 * ad is queued on the activity, and once the shared loader reports no load in progress, the
 * activity is told to place its first ad. Choosing a contact makes it the only checked row and
 * saves its name, number and photo as the caller in the app's preferences.
 */
package app.call.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.nativead.NativeAd;
import com.pridelin.apps.fake.call.ContactsActivity;

import java.util.Objects;

import ads.AdManager;
import app.model.ContactEntry;
import logging.Logger;

public final class ContactSelectListener
implements NativeAd.LoadedListener {
    public final ContactsActivity activity;

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        ContactsActivity contactsActivity = this.activity;
        contactsActivity.nativeAds.add(nativeAd);
        AdManager adManager = contactsActivity.adLoader;
        Objects.requireNonNull(adManager);
        // Stays false if the loader cannot be queried, so a failed check still lets the ads be
        // placed.
        boolean isLoading = false;
        try {
            isLoading = adManager.delegate.isLoading();
        }
        catch (RemoteException remoteException) {
            Logger.warn("Failed to check if ad is loading.", remoteException);
        }
        if (!isLoading) {
            this.activity.addFirstAd();
        }
    }

    public void selectCaller(View view, int position) {
        // Clears every contact's mark first, skipping ad rows, so at most one row stays checked.
        for (int i = 0; i < this.activity.items.size(); ++i) {
            if (this.activity.items.get(i) instanceof NativeAd) continue;
            ((ContactEntry)this.activity.items.get(i)).checked = false;
        }
        // A tap on an ad row ends here, after the loop, leaving no contact checked.
        if (this.activity.items.get(position) instanceof NativeAd) return;
        ContactEntry contactEntry = (ContactEntry)this.activity.items.get(position);
        // Because the loop just cleared every entry, this toggle always leaves the tapped contact
        // checked.
        contactEntry.checked = !contactEntry.checked;
        // Each value is written by its own apply(), so the four keys are not saved as one unit.
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("Fake_Call.prefs", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("caller_name", contactEntry.name).apply();
        sharedPreferences.edit().putString("caller_number", contactEntry.number).apply();
        sharedPreferences.edit().putString("caller_photo", contactEntry.image).apply();
        sharedPreferences.edit().putBoolean("from_default", true).apply();
        this.activity.adapter.notifyDataSetChanged();
        Toast.makeText(this.activity, "Caller Selected", Toast.LENGTH_SHORT).show();
    }

    public ContactSelectListener(ContactsActivity contactsActivity, int mode) {
        this.activity = contactsActivity;
    }
}
