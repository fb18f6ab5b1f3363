/*
 * Turns an upload server's reply into an UploadResult by reading the whole Reader into one string
 * and parsing it as a single JSON object.
 */
package logmodel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads the upload server's JSON answer; a missing nextRequestWaitMillis counts as 0.
 */
public final class ResultParser {

    public static UploadResult parse(Reader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        char[] chunk = new char[1024];
        // Reads in 1024-char chunks until read returns -1, so a reply of any length is collected
        // whole.
        for (int n; (n = reader.read(chunk)) != -1; ) {
            body.append(chunk, 0, n);
        }
        try {
            return new UploadResult(new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            // Any parse failure, including a reply that is not a JSON object, is rethrown as
            // IOException with the JSONException as its cause.
            throw new IOException("Malformed upload result", e);
        }
    }
}
