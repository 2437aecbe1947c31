package app.engine;

import coroutines.Continuation;
import intrinsics.SuspendState;
import runtime.Helpers;

/**
 * Keeps the stored value once read: state is EmptyState until the Reader has been asked.
 */
public final class Store {
    public StoreState state = EmptyState.INSTANCE;
    public final Coordinator coordinator;
    public final Reader reader;

    public Store(Coordinator coordinator, Reader reader) {
        this.coordinator = coordinator;
        this.reader = reader;
    }

    /**
     * Returns the state, reading it first when nothing has been read: inside coordinator.load,
     * unless locked says that the caller holds the lock.
     */
    public static Object fetch(Store store, boolean locked, Continuation completion) {
        FetchContinuation frame;
        if (completion instanceof FetchContinuation && (((FetchContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (FetchContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new FetchContinuation(store, completion);
        }
        Helpers.throwOnFailure(frame.value);
        // On resumption, frame.value is the reader's result.
        Object value = frame.value;
        if (frame.state == 0) {
            // Any non-empty state, even one whose value is null, is returned without reading
            // again.
            if (!(store.state instanceof EmptyState)) {
                return store.state;
            }
            frame.locked = locked;
            frame.state = 1;
            // With locked, the caller already holds the coordinator's lock, so the reader runs
            // directly instead of inside load.
            value = locked ? store.reader.read(frame)
                    : store.coordinator.load((argument, continuation) -> store.reader.read((Continuation) continuation), frame);
            if (value == SuspendState.COROUTINE_SUSPENDED) {
                return value;
            }
        }
        // The new version is one past the current state's version, e.g. 3 becomes 4. This step is
        // reached both directly and on resumption.
        StoreState state = new StoreState(store.state.version + 1);
        state.value = value;
        store.state = state;
        return state;
    }

    /**
     * Forgets the state and fetches it again.
     */
    public static Object retry(Store store, boolean locked, Continuation completion) {
        RetryContinuation frame;
        if (completion instanceof RetryContinuation && (((RetryContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (RetryContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new RetryContinuation(store, completion);
        }
        Helpers.throwOnFailure(frame.result);
        // On resumption, the result is fetch's new state.
        if (frame.state != 0) {
            return frame.result;
        }
        // The state is cleared first so fetch reads again instead of returning the old state.
        store.state = EmptyState.INSTANCE;
        frame.state = 1;
        return fetch(store, locked, frame);
    }
}
