/*
 * Value pair of backend name and priority; EventStorage builds one for each distinct pair among
 * its stored events.
 */
package transport;

import priority.Priority;

/**
 * The upload of one backend's stored events at one priority.
 */
public class Job {
    public final String backendName;
    public final Priority priority;

    public Job(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
