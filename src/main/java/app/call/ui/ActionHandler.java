/*
 * Routes callbacks from several Android and library interfaces to one target object, with kind
 * recording which constructor ran. For kind 1, onActivityResult reads the picked contact's phone
 * rows and saves name, number and photo in the app's preferences file. For every other kind it
 * treats target as MainActivity and moves on to storage permissions once overlay drawing is
 * allowed. handle writes each cursor row to a DatabaseWriter as a dropped event. whenAvailable
 * installs the native crash component on the proxy, and flush delegates to EventStorage.cleanUp.
 */
package app.call.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pridelin.apps.fake.call.AudioCallActivity;
import com.pridelin.apps.fake.call.ContactInfoActivity;
import com.pridelin.apps.fake.call.MainActivity;

import java.util.Objects;

import deferred.DeferredHandler;
import deferred.Provider;
import metrics.DroppedEvent;
import nativecomponent.NativeComponent;
import nativecomponent.NativeComponentProxy;
import persistence.DatabaseWriter;
import persistence.EventStorage;
import sync.LockGuard;

public final class ActionHandler implements ActivityResultCallback, LockGuard.Section,
        DatabaseWriter.RowHandler, DeferredHandler {
    /**
     * Set only by the constructors: 0 audio call, 1 contact info, 2 main activity, 3 event
     * storage, 6 native component proxy; each method casts target without checking kind.
     */
    public final int kind;
    public final Object target;

    public ActionHandler(EventStorage target) {
        this.kind = 3;
        this.target = target;
    }

    public ActionHandler(AudioCallActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ActionHandler(ContactInfoActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ActionHandler(MainActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ActionHandler(NativeComponentProxy target) {
        this.kind = 6;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Only kind 1 takes this branch and every other kind falls to the MainActivity branch, so
        // this callback must be registered with a ContactInfoActivity or MainActivity target for
        // the casts to hold.
        if (this.kind == 1) {
            ContactInfoActivity contactInfoActivity = (ContactInfoActivity) this.target;
            ActivityResult result = (ActivityResult) obj;
            Objects.requireNonNull(contactInfoActivity);
            // A cancelled pick or a null data intent leaves the stored caller unchanged.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null) {
                    Uri data = intent.getData();
                    // With a null projection the query returns every column, and only the first
                    // row is read.
                    Cursor cursor = contactInfoActivity.getContentResolver().query(data, null, null, null, null);
                    String name = null;
                    String number = null;
                    String photo = null;
                    if (cursor.moveToFirst()) {
                        String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                        // The flag is compared as the string "1"; for a contact without a number,
                        // name, number and photo all stay null, including the name, which comes
                        // only from phone rows.
                        if ("1".equals(cursor.getString(cursor.getColumnIndex("has_phone_number")))) {
                            Cursor phones = contactInfoActivity.getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    "contact_id = ?", new String[]{String.valueOf(contactId)}, null);
                            // The last phone row of the contact wins
                            while (phones.moveToNext()) {
                                number = phones.getString(phones.getColumnIndex("data1"));
                                name = phones.getString(phones.getColumnIndex("display_name"));
                                photo = phones.getString(phones.getColumnIndex("photo_uri"));
                            }
                            phones.close();
                        }
                    }
                    cursor.close();
                    // Every successful pick clears from_default.
                    SharedPreferences sharedPreferences = contactInfoActivity.getSharedPreferences("Fake_Call.prefs", Context.MODE_PRIVATE);
                    // Each key goes through its own edit and apply. A null value passed to
                    // putString removes that key, so a contact without phone rows clears all three
                    // stored strings.
                    sharedPreferences.edit().putString("caller_name", name).apply();
                    sharedPreferences.edit().putString("caller_number", number).apply();
                    sharedPreferences.edit().putString("caller_photo", photo).apply();
                    sharedPreferences.edit().putBoolean("from_default", false).apply();
                }
            }
        } else {
            MainActivity mainActivity = (MainActivity) this.target;
            ActivityResult result = (ActivityResult) obj;
            Objects.requireNonNull(mainActivity);
            // Continues only on RESULT_OK, on API 23 or later, and when overlay drawing is now
            // granted. The short-circuit keeps canDrawOverlays from running below API 23.
            if (result.getResultCode() == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(mainActivity)) {
                mainActivity.askStoragePermissions();
            }
        }
    }

    @Override
    public Object handle(Object obj) {
        // Expects target to be a DatabaseWriter. Column 0 is read as the event id and column 1 as
        // a string, and each row is recorded as dropped for reaching max retries. The cursor is
        // left open and the result is always null.
        DatabaseWriter store = (DatabaseWriter) this.target;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(store);
        while (cursor.moveToNext()) {
            store.recordDroppedEvent(cursor.getInt(0), DroppedEvent.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }

    @Override
    public void whenAvailable(Provider provider) {
        NativeComponentProxy proxy = (NativeComponentProxy) this.target;
        Objects.requireNonNull(proxy);
        // Only the log line depends on the tag being loggable at DEBUG; the component is set
        // either way.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Replaces whatever proxy.component held with the provider's value.
        proxy.component.set((NativeComponent) provider.get());
    }

    @Override
    public Object flush() {
        // Returns whatever cleanUp returns; target must be an EventStorage, as with kind 3.
        return ((EventStorage) this.target).cleanUp();
    }
}
