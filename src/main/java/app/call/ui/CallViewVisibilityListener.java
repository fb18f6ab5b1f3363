package app.call.ui;

import android.view.View;

import com.pridelin.apps.fake.call.MainActivity;

import ads.AdEvent;
import ads.AdListener;

/**
 * <p> shows or hides the ad shimmer placeholder on ad events
 */
public class CallViewVisibilityListener extends AdListener {
    public final MainActivity activity;

    public CallViewVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * <p> shows the shimmer placeholder and starts it
     * 
     * @param adEvent the ad event
     */
    @Override
    public void onAdFailedToLoad(AdEvent adEvent) {
        // Made visible first so the shimmer can be seen once it starts.
        activity.adsShimmer.setVisibility(View.VISIBLE);
        activity.adsShimmer.startShimmer();
    }

    /**
     * <p> stops the shimmer placeholder and hides it
     */
    @Override
    public void onAdLoaded() {
        // Stopped before hiding so the animation does not keep running while gone.
        activity.adsShimmer.stopShimmer(); 
        activity.adsShimmer.setVisibility(View.GONE);
    }
}
