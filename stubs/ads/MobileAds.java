// Stand-in for the ad SDK, which is not served: start-up, which completes at once.
package ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
