package nativecomponent;

/**
 * The native crash handler, once it is available.
 */
public class NativeComponent {
}
