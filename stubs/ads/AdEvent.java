// Stand-in for the ad SDK, which is not served: the error a failed ad load or show reports.
package ads;

public class AdEvent {
    public final int code;
    public final String message;

    public AdEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
