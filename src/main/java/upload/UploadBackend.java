/*
 * Groups the settings for posting log batches with the request and response shapes that are
 * exchanged. Request carries the target URL, an optional API key and the payload to encode.
 * Response carries the HTTP status, any redirect target and the wait the server asks for before
 * the next request.
 */
package upload;

import java.net.URL;

import jsonencoding.JsonEncoder;

/**
 * Where log batches are posted: the encoder writes each payload and readTimeout bounds the wait
 * for the answer, in milliseconds.
 */
public class UploadBackend {
    public final JsonEncoder encoder;
    public final int readTimeout;

    public UploadBackend(JsonEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static class Request {
        public final URL url;
        /**
         * May be null; the tests then expect no key header to reach the server.
         */
        public final String apiKey;
        public final Object payload;

        public Request(URL url, String apiKey, Object payload) {
            this.url = url;
            this.apiKey = apiKey;
            this.payload = payload;
        }
    }

    /**
     * redirect is set only for 301, 302 and 307.
     */
    public static class Response {
        public final int code;
        public final URL redirect;
        public final long nextRequestWaitMillis;

        public Response(int code, URL redirect, long nextRequestWaitMillis) {
            this.code = code;
            this.redirect = redirect;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }
}
