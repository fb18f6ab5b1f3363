// Stand-in for the ad SDK, which is not served: the callbacks of an ad's load.
package ads;

public abstract class AdListener {
    public void onAdFailedToLoad(AdEvent adEvent) {
    }

    public void onAdLoaded() {
    }
}
