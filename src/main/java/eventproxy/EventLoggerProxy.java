/*
 * Holds the EventLogger that events are passed to; the reference is fixed at construction.
 */
package eventproxy;

import eventlog.EventLogger;

/**
 * Passes analytics events on to the logger it wraps.
 */
public class EventLoggerProxy {
    public final EventLogger logger;

    public EventLoggerProxy(EventLogger logger) {
        this.logger = logger;
    }
}
