/*
 * Names the reasons an event can be dropped; their ordinals are stored as database values.
 */
package metrics;

public final class DroppedEvent {
    public enum Reason {
        MESSAGE_TOO_OLD,
        MAX_RETRIES_REACHED
    }
}
