package app.text.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetUtil {
    /**
     * The one charset LineReader takes: its byte-wise split on '\n' fits a single-byte charset.
     */
    public static final Charset DEFAULT = StandardCharsets.US_ASCII;
}
