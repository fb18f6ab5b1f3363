/*
 * Lets the user choose the day or night theme and shows a native ad behind a shimmer placeholder.
 * applyTheme is the shared static entry that every screen calls before super.onCreate.
 */
package com.pridelin.apps.fake.call;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdManager;
import ads.AdRequest;
import app.call.ui.DispatchingCallback;
import app.call.ui.SettingsBannerCallback;
import logging.Logger;

/**
 * The day/night switch writes Theme_Saved, which every screen reads when it opens.
 */
public class SettingsActivity extends AppCompatActivity {
    public ShimmerFrameLayout adsShimmer;
    public NativeAd nativeAd;
    public SwitchCompat themeSwitch;

    /**
     * Sets the saved theme, as ContactsActivity does: a missing key gives "day", and any other
     * value the night theme.
     */
    public static void applyTheme(Activity activity) {
        String theme = activity.getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE).getString("Theme_Saved", "day");
        activity.setTheme("day".equals(theme) ? R.style.AppTheme_NoActionBar_Day : R.style.AppTheme_NoActionBar_Night);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        adsShimmer = findViewById(R.id.adsShimmerContainer);
        SharedPreferences prefs = getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE);
        themeSwitch = findViewById(R.id.themeSwitch);
        // Checked means night, so any stored value other than day turns the switch on, which
        // matches applyTheme.
        themeSwitch.setChecked(!"day".equals(prefs.getString("Theme_Saved", "day")));
        themeSwitch.setOnCheckedChangeListener((button, night) ->
                prefs.edit().putString("Theme_Saved", night ? "night" : "day").apply());

        // AdManager.Builder declares RemoteException; a failure is only logged, and the screen
        // stays without the native ad.
        try {
            new AdManager.Builder(this, getString(R.string.admob_native_ad_id))
                    .forNativeAd(new DispatchingCallback(this))
                    .withAdListener(new SettingsBannerCallback(this))
                    .build().loadAd(new AdRequest.Builder().build());
        } catch (RemoteException e) {
            Logger.error("Failed to load ads.", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer runs only while the screen is in front and is stopped again in onPause, so
        // each start is paired with a stop.
        adsShimmer.startShimmer();
    }

    @Override
    protected void onPause() {
        adsShimmer.stopShimmer();
        super.onPause();
    }
}
