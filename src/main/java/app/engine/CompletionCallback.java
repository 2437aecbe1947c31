package app.engine;

import java.util.Queue;

/**
 * Run when a channel consumer's job completes: onComplete gets the cause, then every message still
 * queued goes to onUndelivered.
 */
public final class CompletionCallback implements CompletionHandler {
    private final CompletionHandler onComplete;
    private final EventRouter router;
    private final UndeliveredHandler onUndelivered;

    public CompletionCallback(CompletionHandler onComplete, EventRouter router, UndeliveredHandler onUndelivered, int kind) {
        this.onComplete = onComplete;
        this.router = router;
        this.onUndelivered = onUndelivered;
    }

    @Override
    public void invoke(Throwable cause) {
        onComplete.invoke(cause);
        Queue queue = (Queue) router.third;
        // Draining stops at the first null from poll, so each message still queued is handed over
        // once. This runs after onComplete has seen the cause.
        for (Object message = queue.poll(); message != null; message = queue.poll()) {
            onUndelivered.invoke(message, cause);
        }
    }
}
