// Stand-in for the ad SDK, which is not served: the callbacks of a shown full-screen ad.
package ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdEvent adError) {
    }
}
