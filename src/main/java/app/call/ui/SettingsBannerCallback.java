package app.call.ui;

import com.pridelin.apps.fake.call.SettingsActivity;

import ads.AdEvent;
import ads.AdListener;

/**
 * Visibility 0 is VISIBLE and 8 is GONE, so a failed load shows adsShimmer and a load hides it.
 */
public class SettingsBannerCallback extends AdListener {
    public final SettingsActivity activity;

    public SettingsBannerCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        this.activity.adsShimmer.setVisibility(0);
        this.activity.adsShimmer.startShimmer();
    }

    @Override
    public void onAdLoaded() {
        this.activity.adsShimmer.stopShimmer();
        this.activity.adsShimmer.setVisibility(8);
    }
}
