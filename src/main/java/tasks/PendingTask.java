/*
 * An immutable pair of result and exception, both fixed at construction.
 */
package tasks;

/**
 * The outcome of finished work: a result, or the exception that stopped it.
 */
public class PendingTask {
    public final Object result;
    public final Exception exception;

    public PendingTask(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * Success means only that there is no exception, so a task whose result and exception are both
     * null still counts as successful.
     */
    public boolean isSuccessful() {
        return exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
