// Stand-in for the ad SDK, which is not served: the callbacks of a shown full-screen ad, a when it
// is dismissed and b when it fails to show. Member names are the ones the app calls.
package ads;

public abstract class FullScreenContentCallback {
    public void a() {
    }

    public void b(AdEvent adEvent) {
    }
}
