package support;

import java.util.concurrent.LinkedBlockingQueue;

public final class Support {
    /**
     * Message comes first, then condition; a false condition throws IllegalArgumentException with
     * that message.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * A queue of the given capacity; onUndelivered and flags are not used.
     */
    public static LinkedBlockingQueue newChannel(int capacity, Object onUndelivered, int flags) {
        // A capacity of zero or less makes LinkedBlockingQueue throw IllegalArgumentException.
        return new LinkedBlockingQueue(capacity);
    }
}
