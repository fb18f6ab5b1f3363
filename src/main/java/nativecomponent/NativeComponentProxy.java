/*
 * Holds the native component in an AtomicReference, which stays empty until a component is set and
 * can be read from any thread.
 */
package nativecomponent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stands in for the native crash handler until the real one arrives.
 */
public class NativeComponentProxy {
    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}
