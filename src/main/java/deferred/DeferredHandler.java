/*
 * Callback contract that receives a Provider for a component that arrives later.
 */
package deferred;

/**
 * Told when a component that was not there at start-up becomes available.
 */
public interface DeferredHandler {
    void whenAvailable(Provider provider);
}
