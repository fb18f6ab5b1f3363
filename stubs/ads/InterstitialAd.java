// Stand-in for the ad SDK, which is not served: a full-screen ad. A load succeeds at once, and
// d(activity), the show, shows nothing and reports the ad dismissed at once. Member names are the
// ones the app calls.
package ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    public final String adUnitId;
    public FullScreenContentCallback callback;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        loadCallback.b(new InterstitialAd(adUnitId));
    }

    /** Sets the callback of the shown ad. */
    public void b(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void d(Activity activity) {
        if (callback != null) {
            callback.a();
        }
    }
}
