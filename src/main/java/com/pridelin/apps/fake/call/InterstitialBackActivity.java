/*
 * Base class for screens that keep a loaded interstitial in a shared field.
 */
package com.pridelin.apps.fake.call;

import androidx.appcompat.app.AppCompatActivity;

import ads.InterstitialAd;

/**
 * A screen whose back press shows the interstitial it has loaded, whose dismissal then finishes
 * the screen; without one, back finishes it at once.
 */
public abstract class InterstitialBackActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            // Back is not passed on here, so the activity stays open while the ad shows.
            interstitialAd.show(this);
        } else {
            super.onBackPressed();
        }
    }
}
