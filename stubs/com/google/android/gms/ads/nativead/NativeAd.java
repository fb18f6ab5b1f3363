// Stand-in for the ad SDK, which is not served: a plain native ad whose headline is the ad unit
// id it was asked for; its other assets are null.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public final String headline;
    public boolean destroyed;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    /**
     * Only sets a flag in this stub; the real NativeAd.destroy releases the ad, which must not be
     * used afterwards.
     */
    public void destroy() {
        destroyed = true;
    }

    public static class Image {
        public final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface LoadedListener {
        void onAdLoaded(NativeAd nativeAd);
    }
}
