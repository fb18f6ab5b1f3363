/*
 * Serves ContactInfoActivity in two roles. The ad path drops ads that arrive too late and swaps
 * the held ad. It then inflates the small ad layout, registers each asset view, and fills or hides
 * each view by whether its asset is present. Last, it attaches the ad and replaces whatever the
 * frame held. The photo path reads the _data column of the returned uri and writes it to the app's
 * preferences file.
 */
package app.call.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pridelin.apps.fake.call.ContactInfoActivity;
import com.pridelin.apps.fake.call.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

/**
 * onAdLoaded fills the small native ad view on ContactInfoActivity, onActivityResult stores a
 * picked photo path. The
 * int constructor argument is ignored.
 */
public final class ContactPhotoHandler implements NativeAd.LoadedListener, ActivityResultCallback {
    /**
     * The activity whose nativeAd field, views and preferences both callbacks read and write.
     */
    public final ContactInfoActivity activity;

    public ContactPhotoHandler(ContactInfoActivity contactInfoActivity, int kind) {
        this.activity = contactInfoActivity;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        ContactInfoActivity contactInfoActivity = this.activity;
        // Arriving while the activity is destroyed, finishing or changing configuration, the
        // object is destroyed and is neither kept nor shown.
        if (contactInfoActivity.isDestroyed() || contactInfoActivity.isFinishing() || contactInfoActivity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        NativeAd previousAd = contactInfoActivity.nativeAd;
        // The earlier ad is destroyed before being replaced, so only one is held at once.
        if (previousAd != null) {
            previousAd.destroy();
        }
        // The field is set before binding, and currentAd reads it back, so binding uses exactly
        // this ad.
        contactInfoActivity.nativeAd = nativeAd;
        FrameLayout frameLayout = contactInfoActivity.findViewById(R.id.ad_Placeholder);
        // Inflated with no parent, so layout params from the frame apply only when the view is
        // added at the end.
        NativeAdView nativeAdView = (NativeAdView) contactInfoActivity.getLayoutInflater().inflate(R.layout.ad_unified_small, null);
        NativeAd currentAd = contactInfoActivity.nativeAd;
        // Every asset view is registered with the NativeAdView before any content is set, so the
        // SDK knows which view carries which asset.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        // The headline text is set without a null check on the asset; every other asset below is
        // checked before use.
        Objects.requireNonNull(nativeAdView.getHeadlineView());
        ((TextView) nativeAdView.getHeadlineView()).setText(currentAd.getHeadline());
        // Missing text assets become INVISIBLE and keep their space; a missing icon becomes
        // GONE.
        if (currentAd.getBody() == null) {
            Objects.requireNonNull(nativeAdView.getBodyView());
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getBodyView());
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(currentAd.getBody());
        }
        if (currentAd.getCallToAction() == null) {
            Objects.requireNonNull(nativeAdView.getCallToActionView());
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getCallToActionView());
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(currentAd.getCallToAction());
        }
        if (currentAd.getIcon() == null) {
            Objects.requireNonNull(nativeAdView.getIconView());
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(nativeAdView.getIconView());
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(currentAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (currentAd.getPrice() == null) {
            Objects.requireNonNull(nativeAdView.getPriceView());
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getPriceView());
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(currentAd.getPrice());
        }
        if (currentAd.getStore() == null) {
            Objects.requireNonNull(nativeAdView.getStoreView());
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getStoreView());
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(currentAd.getStore());
        }
        if (currentAd.getStarRating() == null) {
            Objects.requireNonNull(nativeAdView.getStarRatingView());
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getStarRatingView());
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(currentAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (currentAd.getAdvertiser() == null) {
            Objects.requireNonNull(nativeAdView.getAdvertiserView());
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getAdvertiserView());
            ((TextView) nativeAdView.getAdvertiserView()).setText(currentAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is attached only after every asset view is filled.
        nativeAdView.setNativeAd(currentAd);
        // The frame is cleared only once the new view is ready, so the old ad view stays until
        // this point.
        frameLayout.removeAllViews();
        frameLayout.addView(nativeAdView);
    }

    @Override
    public void onActivityResult(Object obj) {
        ContactInfoActivity contactInfoActivity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        Objects.requireNonNull(contactInfoActivity);
        // Only RESULT_OK with a non-null intent is stored; the uri must yield at least one
        // row with a _data column.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri data = intent.getData();
                String[] projection = {"_data"};
                Cursor cursor = contactInfoActivity.getContentResolver().query(data, projection, null, null, null);
                String path;
                try {
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // on the early exit as well.
                    if (!cursor.moveToFirst() || cursor.getColumnIndex(projection[0]) < 0) {
                        return;
                    }
                    // The index is looked up again; the check above guarantees it is not negative
                    // here.
                    path = cursor.getString(cursor.getColumnIndex(projection[0]));
                } finally {
                    cursor.close();
                }
                // Only caller_photo and from_default change; caller_name and caller_number keep
                // their earlier values.
                SharedPreferences sharedPreferences = contactInfoActivity.getSharedPreferences("Fake_Call.prefs", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("caller_photo", path).apply();
                sharedPreferences.edit().putBoolean("from_default", false).apply();
            }
        }
    }
}
