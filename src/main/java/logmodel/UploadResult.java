/*
 * Holds how long, in milliseconds, to wait before the next upload request.
 */
package logmodel;

public class UploadResult {
    public final long nextRequestWaitMillis;

    public UploadResult(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
