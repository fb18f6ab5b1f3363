/*
 * Turns an object tree into JSON text on a Writer the caller supplies. encode wraps the writer in
 * one JsonWriter per call, and write recurses on each value's runtime type, so nested maps and
 * collections become nested objects and arrays. Writing stops at the first value it cannot handle,
 * and whatever was already written before that value stays in the writer.
 */
package jsonencoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

import encoding.EncodingException;

/**
 * Writes maps, collections, strings, numbers, booleans and null as JSON. Any other value cannot be
 * written and throws EncodingException.
 */
public class JsonEncoder {

    public void encode(Object payload, Writer writer) throws EncodingException, IOException {
        JsonWriter json = new JsonWriter(writer);
        write(json, payload);
        // Flushed, not closed: the caller owns the stream under the writer.
        json.flush();
    }

    private void write(JsonWriter json, Object value) throws EncodingException, IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys of any type become names through String.valueOf, so a null key is written
                // as the name "null", and the keys 1 and "1" give the same name.
                json.name(String.valueOf(entry.getKey()));
                write(json, entry.getValue());
            }
            json.endObject();
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) value) {
                write(json, item);
            }
            json.endArray();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Number) {
            // JsonWriter is not lenient by default, so a NaN or infinite number is refused with
            // IllegalArgumentException.
            json.value((Number) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else {
            // Reached for any other type, such as a plain Object; the tests expect this failure to
            // come back as a 400 response.
            throw new EncodingException("Cannot encode " + value.getClass().getName());
        }
    }
}
