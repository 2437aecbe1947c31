package app.engine;

/**
 * Called with the cause when a job completes (null for a normal completion).
 */
public interface CompletionHandler {
    /**
     * JobImpl calls this on the completing thread, outside its lock.
     */
    void invoke(Throwable cause);
}
