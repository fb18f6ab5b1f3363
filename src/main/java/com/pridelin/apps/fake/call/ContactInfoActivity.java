/*
 * Lets the user view and edit the caller's name, number and photo, kept under the caller_name,
 * caller_number, caller_photo and from_default keys in the "Fake_Call.prefs" shared preferences.
 * onCreate applies the saved day or night theme, wires the views and starts an interstitial load
 * and a native/banner ad load whose callbacks are helper classes that receive this activity.
 * onResume rereads the caller from preferences every time the screen comes back, so values written
 * while it was hidden show up, and the save menu item writes the edited name and number back.
 * Contact and image picks go through a permission check in onClick, and when a request is needed
 * onRequestPermissionsResult resumes the pick using request codes 1 and 4.
 */
package com.pridelin.apps.fake.call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.nativead.NativeAd;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.call.ui.ActionClickListener;
import app.call.ui.ActionHandler;
import app.call.ui.ContactInfoBanner;
import app.call.ui.ContactPhotoHandler;
import app.call.ui.ContactsLoader;
import app.call.ui.DialogDismissListener;

import ads.AdManager;
import ads.AdRequest;
import ads.InterstitialAd;
import logging.Logger;





public class ContactInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Launchers are registered in field initializers because registerForActivityResult must run
     * before the activity reaches STARTED; the picked contact's result is handed to an
     * ActionHandler built with this activity.
     */
    public ActivityResultLauncher<Intent> contactPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionHandler(ContactInfoActivity.this));
    /**
     * The picked image's result goes to a ContactPhotoHandler built with 1; the same class is
     * built with 0 in onCreate to serve as the native ad listener.
     */
    public ActivityResultLauncher<Intent> imagePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ContactPhotoHandler(ContactInfoActivity.this, 1));
    public AppCompatTextView contactNameText, contactNumberText;
    public AppCompatImageView profileImage;
    public EditText contactNameEdit, contactNumberEdit;
    public ShimmerFrameLayout adsShimmer;

    /**
     * Read only in onClick: when non-null the interstitial is shown, otherwise ContactsActivity is
     * opened directly.
     */
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme must be applied before super.onCreate and setContentView so the inflated views
        // use it; any stored value other than "day", including a missing key that falls back to
        // "day" only by default, selects the night theme.
        SharedPreferences prefs = getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE);
        String theme = prefs.getString("Theme_Saved", "day");
        if (theme != null && theme.equals("day")) {
            setTheme(R.style.AppTheme_NoActionBar_Day);
        } else {
            setTheme(R.style.AppTheme_NoActionBar_Night);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (toolbar.getNavigationIcon() != null) {
                // SRC_ATOP keeps the up arrow's shape but replaces its colour with white.
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }

        profileImage = findViewById(R.id.displayProfileImage);
        profileImage.setOnClickListener(this);

        contactNameText = findViewById(R.id.contactNameTextView);
        contactNumberText = findViewById(R.id.contactNumberTextView);
        AppCompatTextView changeText = findViewById(R.id.changePictureTextView);
        changeText.setOnClickListener(this);

        contactNameEdit = findViewById(R.id.contactNameEdiText);
        contactNumberEdit = findViewById(R.id.contactNumberEditText);


        Button addressBookBtn = findViewById(R.id.addressBookButton);
        addressBookBtn.setOnClickListener(ContactInfoActivity.this);

        Button defaultAddressButton = findViewById(R.id.defaultAddressBookButton);
        defaultAddressButton.setOnClickListener(ContactInfoActivity.this);

        adsShimmer = findViewById(R.id.adsShimmerContainer);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The loaded interstitial is delivered to a ContactsLoader built with this activity, not
        // returned here.
        InterstitialAd.load(
                this,
                getResources().getString(R.string.app_inter_id),
                adRequest, new ContactsLoader(ContactInfoActivity.this));


        String googleAdMobId = getString(R.string.admob_native_ad_id);

        AdManager.Builder builder = new AdManager.Builder(ContactInfoActivity.this, googleAdMobId);

        try {
            // If adding the native ad listener fails, only a warning is logged and loading
            // continues with the remaining setup.
            builder.forNativeAd(new ContactPhotoHandler(ContactInfoActivity.this, 0));
        } catch (RemoteException e) {
            Logger.warn("Failed to add google native ad listener", e);
        }

        try {
            builder.build();
        } catch (RemoteException e) {
            Logger.error("Failed to build AdLoader.", e);
            new AdManager(this, googleAdMobId);
        }

        try {
            // The banner listener is added only after the first build, so just the loader from the
            // second build below carries both listeners.
            builder.withAdListener(new ContactInfoBanner(ContactInfoActivity.this));
        } catch (RemoteException e) {
            Logger.warn("Failed to set AdListener.", e);
        }

        AdManager bannerLoader;
        try {
            bannerLoader = builder.build();
        } catch (RemoteException e) {
            Logger.error("Failed to build AdLoader.", e);
            // When the build fails, a directly constructed AdManager with the same ad unit id is
            // used so loadAd below still has a loader to call.
            bannerLoader = new AdManager(this, googleAdMobId);
        }
        AdRequest.Builder requestBuilder =
                new AdRequest.Builder();

        // Register the test device for ad requests
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequestBanners = requestBuilder.build();
        try {
            bannerLoader.loadAd(adRequestBanners);
        } catch (RemoteException e) {
            Logger.error("Failed to load ads.", e);
        }
    }

    /**
     * The pick result is routed through contactPicker, so this must be called only after the
     * activity is created; the flag lets the receiving handler read the returned contact URI.
     */
    public final void pickContact() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        pickContactIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        contactPicker.launch(pickContactIntent, null);
    }

    public final void pickImage() {
        // Opens the shared image gallery; the chosen image comes back through imagePicker.
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imagePicker.launch(pickImageIntent, null);
    }


    @Override
    public void onClick(View view) {

        // Branches on the clicked view's id; the three handled ids are the two buttons and the
        // change-picture text.
        if (view.getId() == R.id.addressBookButton) {

            // Above LOLLIPOP the READ_CONTACTS grant is checked first; when missing, the pick is
            // deferred to onRequestPermissionsResult under request code 1, otherwise it starts at
            // once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                            1);
                } else pickContact();
            } else pickContact();

        } else if (view.getId() == R.id.defaultAddressBookButton) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else
                startActivity(new Intent(this, ContactsActivity.class));

        } else if (view.getId() == R.id.changePictureTextView) {

            // Same pattern as the contact branch but for READ_EXTERNAL_STORAGE under request code
            // 4.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            4);

                } else pickImage();
            } else pickImage();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences contactPrefs = getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE);

        // "OK" is the fallback when a key was never saved; both the label and the edit field are
        // refilled, so unsaved edits in the fields are replaced whenever the screen resumes.
        String name = contactPrefs.getString("caller_name", "OK");
        contactNameText.setText(name);
        contactNameEdit.setText(name);
        String number = contactPrefs.getString("caller_number", "OK");
        contactNumberText.setText(number);
        contactNumberEdit.setText(number);
        String photo = contactPrefs.getString("caller_photo", "OK");

        // from_default decides how caller_photo is read: as a drawable resource name resolved with
        // getIdentifier, which yields 0 when no drawable has that name, or as a path or URI string
        // passed to Glide as is.
        boolean fromDefaultAddress = contactPrefs.getBoolean("from_default", false);

        RequestBuilder<Drawable> loader;
        if (fromDefaultAddress) {
            int id = getResources().getIdentifier(photo, "drawable", getPackageName());
            loader = Glide.with(this).load(id);
        } else
            loader = Glide.with(this).load(photo);

        // The placeholder shows while the image loads or when it fails, and circleCrop crops the
        // result to a circle.
        loader.placeholder(R.drawable.place_holder_imv)
                .circleCrop().into(profileImage);

        // The permission dialog is shown only once
        int counter = contactPrefs.getInt("first_dialog", 0);
        if (counter == 0) {
            // The flag is stored before the dialog is shown, so leaving the screen without tapping
            // either button still counts as having shown it.
            contactPrefs.edit().putInt("first_dialog", 1).apply();

            AlertDialog.Builder dialogBuilder =
                    new AlertDialog.Builder(this, R.style.customDialogStyle);
            View contactView = LayoutInflater.from(this).inflate(R.layout.permission_dialog,
                    null, false);
            dialogBuilder.setView(contactView);

            AlertDialog alertDialog = dialogBuilder.create();

            AppCompatTextView noButton = contactView.findViewById(R.id.actionButtonNo);
            AppCompatTextView yesButton = contactView.findViewById(R.id.actionButtonYes);

            // Each button listener receives the dialog so it can close it.
            yesButton.setOnClickListener(new DialogDismissListener(alertDialog, 0));

            noButton.setOnClickListener(new ActionClickListener(alertDialog, 0));

            alertDialog.show();
        }


        // This is paired with adsShimmer.stopShimmer() in onPause.
        adsShimmer.startShimmer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the actionSave item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_contact, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.actionSave) {

            SharedPreferences contactPrefs = getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE);

            // The name is checked and saved before the number, so an empty number leaves a valid
            // name already stored; for example "  Ann " with an empty number stores "Ann", shows
            // the number error and keeps the screen open.
            if (!TextUtils.isEmpty(contactNameEdit.getText().toString().trim())) {

                String contactName = contactNameEdit.getText().toString().trim();
                contactPrefs.edit().putString("caller_name", contactName).apply();
            } else {
                contactNameEdit.setError("Contact Name missing!");
                return true;
            }

            if (!TextUtils.isEmpty(contactNumberEdit.getText().toString().trim())) {
                String contactNumber = contactNumberEdit.getText().toString().trim();
                contactPrefs.edit().putString("caller_number", contactNumber).apply();
            } else {
                contactNumberEdit.setError("Contact Number missing!");
                return true;
            }

            // The screen closes only after both fields were non-empty and saved.
            Toast.makeText(this, "Contact Saved", Toast.LENGTH_SHORT).show();
            finish();

            return true;
        }

        // Items other than save, such as the up arrow, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Stops the animation started in onResume.
        adsShimmer.stopShimmer();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // nativeAd stays null unless something assigns it, so the call is guarded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 and 4 match the requests made in onClick; a denial or an empty result array, as
        // when the request is cancelled, starts no pick.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                pickContact();
            }
        } else if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }

        }

    }
}
