// Stand-in for the ad SDK, which is not served: the callbacks of a full-screen ad's load, b when it
// is loaded and a when it fails. Member names are the ones the app calls.
package ads;

public abstract class InterstitialAdLoadCallback {
    public void b(Object ad) {
    }

    public void a(AdEvent adEvent) {
    }
}
