// Stand-in for the ad SDK, which is not served: the outcome of start-up.
package ads;

public class InitializationStatus {
}
