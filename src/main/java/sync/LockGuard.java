/*
 * Holds the Section contract for work that runs while the store is locked.
 */
package sync;

public final class LockGuard {
    /**
     * Work that runs while the event store is locked.
     */
    public interface Section {
        Object flush();
    }
}
