/*
 * Holds the event store that is read and the scheduler that is written to when stored jobs are
 * scheduled again; the tests expect each job to be scheduled at attempt 1.
 */
package scheduling;

import persistence.EventStorage;

/**
 * At start-up, asks the scheduler again for every job whose events are still stored.
 */
public class JobInitializer {
    public final EventStorage eventStore;
    public final JobScheduler jobScheduler;

    public JobInitializer(EventStorage eventStore, JobScheduler jobScheduler) {
        this.eventStore = eventStore;
        this.jobScheduler = jobScheduler;
    }
}
