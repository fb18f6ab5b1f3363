/*
 * Shows the splash layout, requests an interstitial whose result goes to SplashLoader, and calls
 * leave once SPLASH_WAIT milliseconds have passed.
 */
package com.pridelin.apps.fake.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdRequest;
import ads.InterstitialAd;
import app.call.ui.SplashLoader;

/**
 * Waits SPLASH_WAIT for an interstitial; a loaded one is shown and its dismissal opens
 * MainActivity, otherwise MainActivity opens directly.
 */
public class SplashActivity extends AppCompatActivity {
    public static final long SPLASH_WAIT = 3000L;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SettingsActivity.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        InterstitialAd.load(this, getString(R.string.app_inter_id), new AdRequest.Builder().build(), new SplashLoader(this));
        // Posted on the main looper, so leave works with the activity on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::leave, SPLASH_WAIT);
    }

    public void leave() {
        // If the splash is already finishing, the delayed call does nothing.
        if (isFinishing()) return;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            // finish removes the splash, so back from MainActivity does not return to it.
            finish();
        }
    }
}
