// Stand-in for the ad SDK, which is not served: the callbacks of a full-screen ad's load.
package ads;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(AdEvent adEvent) {
    }
}
