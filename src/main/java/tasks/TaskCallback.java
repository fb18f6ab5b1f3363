/*
 * Contract for reacting to a finished PendingTask and returning a value.
 */
package tasks;

public interface TaskCallback {
    Object onReportResult(PendingTask task);
}
