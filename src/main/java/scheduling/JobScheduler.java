/*
 * Records scheduled jobs and their attempt numbers in two parallel lists that schedule fills.
 */
package scheduling;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import transport.Job;

/**
 * Keeps the upload jobs asked for, in order, with the attempt each is at. Nothing in the app runs
 * uploads, so the jobs are only kept and logged.
 */
public class JobScheduler {
    public final List<Job> scheduled = new ArrayList<>();
    public final List<Integer> attempts = new ArrayList<>();

    public void schedule(Job job, int attempt) {
        Log.d("JobScheduler", "Scheduling upload for " + job.backendName + ", attempt " + attempt);
        // Both lists grow together, so entry i of attempts belongs to entry i of scheduled.
        scheduled.add(job);
        attempts.add(attempt);
    }
}
