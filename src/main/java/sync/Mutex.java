package sync;

import java.util.ArrayDeque;

import coroutines.Continuation;
import intrinsics.SuspendState;
import lang.Unit;

/**
 * A lock for suspend functions: lock suspends while another holds it, and unlock hands it straight
 * to the longest waiter.
 */
public final class Mutex {
    private boolean locked;
    private final ArrayDeque waiters = new ArrayDeque();

    public synchronized boolean tryLock() {
        if (locked) {
            return false;
        }
        locked = true;
        return true;
    }

    public Object lock(Continuation completion) {
        synchronized (this) {
            if (locked) {
                // Waiters queue in arrival order; the caller must suspend and is resumed already
                // holding the lock.
                waiters.add(completion);
                return SuspendState.COROUTINE_SUSPENDED;
            }
            locked = true;
        }
        return Unit.INSTANCE;
    }

    public void unlock() {
        Continuation next;
        synchronized (this) {
            next = (Continuation) waiters.poll();
            if (next == null) {
                locked = false;
                return;
            }
        }
        // Resumed outside the monitor; locked stays true, so ownership passes directly to this
        // waiter.
        next.resumeWith(Unit.INSTANCE);
    }
}
