/*
 * Exercises the caller-info screen and the built-in contacts list. setUp seeds the app's
 * preferences file with a caller (Ann, 123) and sets first_dialog so the permission dialog stays
 * hidden. Each test then opens ContactInfoActivity from MainActivity through AppRun and checks
 * what lands back in those same preferences. RowsProvider, registered per test under the contacts
 * or media store authority, answers the picker queries with fixed rows, so address-book and
 * gallery picks can be checked without a device.
 */
package com.pridelin.apps.fake.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ads.AdEvent;
import ads.AdView;
import app.call.ui.ContactInfoBanner;
import app.model.ContactEntry;

/** Caller info and the built-in contacts. */
@RunWith(RobolectricTestRunner.class)
public class CallerInfoTest {

    /** The address book and media store: each query answers the rows set for its URI. */
    public static class RowsProvider extends ContentProvider {
        /**
         * Keyed by the exact query URI: the first row of each table holds the column names and the
         * remaining rows are data. It is static so the provider instance Robolectric creates can
         * read what the test put in.
         */
        static final Map<Uri, Object[][]> ROWS = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every URI the screen queries must be registered in ROWS; an unregistered one gives
            // null here, and the header access below then throws.
            Object[][] rows = ROWS.get(uri);
            // MatrixCursor needs String[] column names, so the Object[] header row is copied into
            // a String[]; for example {"_id", "has_phone_number"} becomes two columns.
            MatrixCursor cursor = new MatrixCursor(Arrays.copyOf(rows[0], rows[0].length, String[].class));
            // Starts at 1 to skip the header, so a table holding only a header, like the "gone"
            // entry, yields an empty cursor.
            for (int i = 1; i < rows.length; i++) cursor.addRow(rows[i]);
            return cursor;
        }
        /**
         * Type lookups and writes are not exercised here and return empty answers.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * This is the intent action Robolectric records when an activity requests a runtime
     * permission, so asserting on it shows that a permission prompt was raised.
     */
    private static final String ASK_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // With storage granted, MainActivity opens without its own storage dialog; the picture
        // test revokes the grant to see the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file name must match the one the app reads, or the seeded caller would be invisible
        // to the screens.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Fake_Call.prefs", Context.MODE_PRIVATE);
        // first_dialog set to 1 marks the caller-info permission dialog as already seen; the
        // first-visit test removes it.
        prefs.edit().putString("caller_name", "Ann").putString("caller_number", "123").putInt("first_dialog", 1).apply();
    }

    /**
     * Opens MainActivity, clicks the caller-info button and receives the started screen typed as
     * ContactInfoActivity.
     */
    private ContactInfoActivity openCallerInfo() {
        return AppRun.open(AppRun.main(), R.id.callerInfoButton);
    }

    @Test
    public void showsTheCallerAndSavesOnlyCompleteEdits() {
        ContactInfoActivity info = openCallerInfo();
        assertEquals("Ann", info.contactNameText.getText().toString());
        assertEquals("123", info.contactNumberEdit.getText().toString());

        // A name that is only a space is rejected like an empty one: the error appears on the
        // field and the screen stays open.
        info.contactNameEdit.setText(" ");
        shadowOf(info).clickMenuItem(R.id.actionSave);
        assertEquals("Contact Name missing!", info.contactNameEdit.getError().toString());
        assertFalse(info.isFinishing());

        info.contactNameEdit.setText("Bob");
        info.contactNumberEdit.setText("");
        shadowOf(info).clickMenuItem(R.id.actionSave);
        assertEquals("Contact Number missing!", info.contactNumberEdit.getError().toString());
        assertFalse(info.isFinishing());

        // " 456 " is stored as "456", so the number is trimmed before saving. The screen shows the
        // toast and finishes only when both fields pass.
        info.contactNumberEdit.setText(" 456 ");
        shadowOf(info).clickMenuItem(R.id.actionSave);
        assertEquals("Contact Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals("Bob", prefs.getString("caller_name", null));
        assertEquals("456", prefs.getString("caller_number", null));
    }

    @Test
    public void firstVisitShowsThePermissionDialogOnce() {
        // Removing the flag makes this open count as a first visit.
        prefs.edit().remove("first_dialog").apply();
        ContactInfoActivity info = openCallerInfo();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.actionButtonNo).performClick();
        assertFalse(dialog.isShowing());

        // reset clears the recorded dialog so the null check below sees only dialogs from the
        // second start; otherwise the first dialog would still be returned.
        ShadowAlertDialog.reset();
        // A second start must not show the dialog, which shows that the No click recorded it as
        // seen.
        AppRun.start(new Intent(info, ContactInfoActivity.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void addressBookAsksForContactsThenStoresThePick() {
        // Registering under the contacts authority routes the screen's contact queries to
        // RowsProvider.
        Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY);
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        // The contact row reports a phone number ("1"), which lets the screen go on to query the
        // phone table for contact id 7.
        RowsProvider.ROWS.put(contact, new Object[][]{{"_id", "has_phone_number"}, {7, "1"}});
        // The phone table's number, name and photo URI must come back as caller_number,
        // caller_name and caller_photo.
        RowsProvider.ROWS.put(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new Object[][]{
                {"data1", "display_name", "photo_uri"}, {"555 7777", "Carol", "content://photos/7"}});
        // from_default true marks the current caller as built-in; a pick from the address book
        // must switch it to false.
        prefs.edit().putBoolean("from_default", true).apply();

        ContactInfoActivity info = openCallerInfo();
        info.findViewById(R.id.addressBookButton).performClick();
        // READ_CONTACTS is not granted yet, so the click raises a request with code 1, and the
        // test answers with the same code below.
        assertEquals(1, shadowOf(info).getLastRequestedPermission().requestCode);
        assertEquals(ASK_PERMISSIONS, shadowOf(info).getNextStartedActivityForResult().intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric does not deliver the grant on its own, so the callback is invoked directly;
        // only then does the screen open the contacts picker.
        info.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());

        // A cancelled pick must leave the stored caller unchanged.
        shadowOf(info).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("Ann", prefs.getString("caller_name", null));

        // With the permission now granted, a second click opens the picker directly without asking
        // again.
        info.findViewById(R.id.addressBookButton).performClick();
        picker = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals("Carol", prefs.getString("caller_name", null));
        assertEquals("555 7777", prefs.getString("caller_number", null));
        assertEquals("content://photos/7", prefs.getString("caller_photo", null));
        assertFalse(prefs.getBoolean("from_default", true));
    }

    @Test
    public void pictureAsksForStorageThenStoresThePickedPath() {
        // Same provider, this time under the media store authority, to answer the gallery queries.
        Robolectric.setupContentProvider(RowsProvider.class, MediaStore.AUTHORITY);
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "3");
        // Three image URIs cover three cases: one has a path row, one has the path column but no
        // row, and one has only a title column.
        RowsProvider.ROWS.put(image, new Object[][]{{"_data"}, {"/sdcard/DCIM/carol.jpg"}});
        RowsProvider.ROWS.put(Uri.withAppendedPath(image, "gone"), new Object[][]{{"_data"}});
        RowsProvider.ROWS.put(Uri.withAppendedPath(image, "named"), new Object[][]{{"title"}, {"carol"}});
        // Storage is revoked so the click must ask for it first; 4 is the request code the screen
        // uses for that request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        prefs.edit().putBoolean("from_default", true).apply();

        ContactInfoActivity info = openCallerInfo();
        info.findViewById(R.id.changePictureTextView).performClick();
        assertEquals(4, shadowOf(info).getLastRequestedPermission().requestCode);
        assertEquals(ASK_PERMISSIONS, shadowOf(info).getNextStartedActivityForResult().intent.getAction());
        info.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());

        // Only caller_photo takes the picked path; the name stays Ann, and from_default is still
        // cleared.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals("/sdcard/DCIM/carol.jpg", prefs.getString("caller_photo", null));
        assertEquals("Ann", prefs.getString("caller_name", null));
        assertFalse(prefs.getBoolean("from_default", true));

        // A pick with no row, or no path column, leaves the stored picture as it was.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(image, "gone")));
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(image, "named")));
        assertEquals("/sdcard/DCIM/carol.jpg", prefs.getString("caller_photo", null));
    }

    @Test
    public void defaultContactsShowTheInterstitialOnceThenOpenDirectly() {
        ContactInfoActivity info = openCallerInfo();
        // The screen holds an interstitial when opened. The first click to the default address
        // book uses it up and nulls the field but still opens ContactsActivity; the second click,
        // with no ad, opens the list directly.
        assertNotNull(info.interstitialAd);
        assertTrue(AppRun.open(info, R.id.defaultAddressBookButton) instanceof ContactsActivity);
        assertNull(info.interstitialAd);
        assertTrue(AppRun.open(info, R.id.defaultAddressBookButton) instanceof ContactsActivity);
    }

    @Test
    public void upLeadsToTheParentScreen() {
        ContactInfoActivity info = openCallerInfo();
        // Up from caller info leads to MainActivity, and up from the contacts list leads back to
        // caller info.
        assertEquals(MainActivity.class.getName(), info.getSupportParentActivityIntent().getComponent().getClassName());
        ContactsActivity contacts = AppRun.open(info, R.id.defaultAddressBookButton);
        assertEquals(ContactInfoActivity.class.getName(),
                contacts.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void nativeAdShowsAndTheShimmerFollowsTheLoad() {
        ContactInfoActivity info = openCallerInfo();
        FrameLayout placeholder = info.findViewById(R.id.ad_Placeholder);
        // The native ad's headline is expected to show the native ad unit id string, and the
        // shimmer is hidden once the ad is placed.
        assertEquals(info.getString(R.string.admob_native_ad_id),
                ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, info.adsShimmer.getVisibility());
        // A load failure fed to a ContactInfoBanner built on this activity turns the shimmer back
        // on, so the loading placeholder returns whenever no ad is shown.
        new ContactInfoBanner(info).onAdFailedToLoad(new AdEvent(3, "No fill"));
        assertEquals(View.VISIBLE, info.adsShimmer.getVisibility());
    }

    @Test
    public void builtInContactsListSelectAndShowTheAdAndBanner() {
        // Seeds Boss as the chosen built-in caller so the list opens with that entry checked.
        prefs.edit().putString("caller_name", "Boss").putString("caller_number", "+1 555 0103")
                .putString("caller_photo", "contact_boss").putBoolean("from_default", true).apply();
        ContactsActivity contacts = AppRun.open(openCallerInfo(), R.id.defaultAddressBookButton);
        // Idling with zero delay runs the queued main-looper work, so the list and ads are filled
        // before the checks.
        AppRun.idle(0);

        // Six items: five contacts plus a native ad at index 5. The adapter therefore mixes
        // ContactEntry and NativeAd objects, and a cast is safe only by position.
        assertEquals(6, contacts.items.size());
        ContactEntry first = (ContactEntry) contacts.items.get(0);
        assertEquals("Boss", first.name);
        assertTrue(first.checked);
        assertTrue(contacts.items.get(5) instanceof NativeAd);
        FrameLayout banner = contacts.findViewById(R.id.add_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, contacts.bannerShimmer.getVisibility());

        RecyclerView list = contacts.recyclerView;
        // Measuring and laying out give the RecyclerView real bounds so it binds rows; before
        // layout findViewHolderForAdapterPosition finds nothing. A 4000 height leaves room for
        // position 1.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // Tapping row 1 moves the check from Boss to Mom and stores Mom's name and built-in photo
        // key. from_default stays true because the pick is again a built-in contact.
        second.itemView.performClick();
        assertEquals("Caller Selected", ShadowToast.getTextOfLatestToast());
        assertFalse(first.checked);
        assertTrue(((ContactEntry) contacts.items.get(1)).checked);
        assertEquals("Mom", prefs.getString("caller_name", null));
        assertEquals("contact_mom", prefs.getString("caller_photo", null));
        assertTrue(prefs.getBoolean("from_default", false));
    }
}
