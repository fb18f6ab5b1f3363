/*
 * Covers the settings screen's night switch and native ad, and the call-screen pager and back
 * handling. The light helper reads a running activity's isLightTheme attribute, which shows the
 * theme a screen was created with after the switch has written Theme_Saved to the app preferences.
 * Storage is granted in setUp so MainActivity, the starting point of every test, opens without its
 * storage dialog.
 */
package com.pridelin.apps.fake.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdEvent;
import app.call.ui.SettingsBannerCallback;

/** Settings and the call screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndCallScreenTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static boolean light(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        // A nonzero value means a light theme; if the attribute does not resolve, data stays 0 and
        // the screen counts as dark.
        return value.data != 0;
    }

    @Test
    public void nightSwitchThemesEveryScreenOpenedAfter() {
        MainActivity main = AppRun.main();
        SettingsActivity settings = AppRun.open(main, R.id.settingsButton);
        assertTrue(light(settings));
        // Checking the switch stores "night" at once, and every screen opened afterwards, even
        // from the already open MainActivity, uses the dark theme.
        settings.themeSwitch.setChecked(true);
        assertEquals("night", RuntimeEnvironment.getApplication()
                .getSharedPreferences("Fake_Call.prefs", Context.MODE_PRIVATE).getString("Theme_Saved", null));

        ContactInfoActivity info = AppRun.open(main, R.id.callerInfoButton);
        assertTrue(!light(info));
        assertTrue(!light(AppRun.open(info, R.id.defaultAddressBookButton)));
        assertTrue(!light(AppRun.open(main, R.id.historyButton)));

        // A reopened settings screen reads the stored value back into the switch, and unchecking
        // it makes the next screen light again.
        SettingsActivity reopened = AppRun.open(main, R.id.settingsButton);
        assertTrue(reopened.themeSwitch.isChecked());
        reopened.themeSwitch.setChecked(false);
        assertTrue(light(AppRun.open(main, R.id.callScreenButton)));
    }

    @Test
    public void settingsNativeAdShowsAndTheShimmerFollowsTheLoad() {
        SettingsActivity settings = AppRun.open(AppRun.main(), R.id.settingsButton);
        FrameLayout placeholder = settings.findViewById(R.id.ad_Placeholder);
        assertEquals(settings.getString(R.string.admob_native_ad_id),
                ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
        assertNotNull(settings.nativeAd);
        assertEquals(View.GONE, settings.adsShimmer.getVisibility());
        new SettingsBannerCallback(settings).onAdFailedToLoad(new AdEvent(3, "No fill"));
        assertEquals(View.VISIBLE, settings.adsShimmer.getVisibility());
    }

    @Test
    public void callScreenPagesEveryBuiltInContact() {
        CallScreenActivity screen = AppRun.open(AppRun.main(), R.id.callScreenButton);
        String[] names = screen.getResources().getStringArray(R.array.contacts_options);
        // The pager holds one page for each entry of contacts_options.
        assertEquals(names.length, screen.viewPager.getAdapter().getCount());
        // Jumps to page 2 without animation; the idle then lets the pager build its pages.
        screen.viewPager.setCurrentItem(2, false);
        AppRun.idle(0);
        View page = screen.viewPager.getChildAt(0);
        boolean found = false;
        // The pager keeps neighbouring pages as children in no fixed order, so every child is
        // checked for the name at index 2 instead of assuming one position.
        for (int i = 0; i < screen.viewPager.getChildCount(); i++) {
            page = screen.viewPager.getChildAt(i);
            found |= names[2].equals(((TextView) page.findViewById(R.id.pageName)).getText().toString());
        }
        assertTrue(found);
    }

    @Test
    public void callScreenBackShowsTheInterstitialOrFinishes() {
        MainActivity main = AppRun.main();
        CallScreenActivity screen = AppRun.open(main, R.id.callScreenButton);
        assertNotNull(screen.interstitialAd);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        CallScreenActivity again = AppRun.open(main, R.id.callScreenButton);
        again.interstitialAd = null;
        // With the interstitial cleared, back takes the direct path and still finishes the screen.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
