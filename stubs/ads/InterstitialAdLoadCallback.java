// Stand-in for the ad SDK, which is not served: the callbacks of a full-screen ad's load.
package ads;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(AdEvent adEvent) {
    }
}
