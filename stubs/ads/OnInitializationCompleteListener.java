// Stand-in for the ad SDK, which is not served: told when start-up is done.
package ads;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
