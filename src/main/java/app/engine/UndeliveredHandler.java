package app.engine;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;

/**
 * Fails a message that was never consumed, when it is a CompletableFuture.
 */
public final class UndeliveredHandler {
    public static final UndeliveredHandler INSTANCE = new UndeliveredHandler();

    public void invoke(Object message, Throwable cause) {
        // A null cause still fails the future, with CancellationException. Messages of other types
        // are dropped.
        if (message instanceof CompletableFuture) {
            ((CompletableFuture) message).completeExceptionally(cause != null ? cause : new CancellationException());
        }
    }
}
