/*
 * Wraps one value, fixed at construction, which get returns unchanged.
 */
package deferred;

public class Provider {
    public final Object value;

    public Provider(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
