package atomic;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An atomic int; flags is not used.
 */
public final class AtomicCounter extends AtomicInteger {
    /**
     * This is the same as new AtomicInteger(value), with all of its operations.
     */
    public AtomicCounter(int value, int flags) {
        super(value);
    }
}
