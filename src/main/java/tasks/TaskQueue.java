package tasks;

/**
 * The caller's queue that a queued handler's messages run on.
 */
public interface TaskQueue {
    /**
     * May run the task later; FlutterChannelsTest holds it until run by hand.
     */
    void execute(Runnable task);
}
