package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import coroutines.Continuation;
import intrinsics.SuspendState;
import runtime.JobImpl;
import work.Jobs;

public class StoreTest {
    private static final Object SUSPENDED = SuspendState.COROUTINE_SUSPENDED;

    private final Object[] out = new Object[1];
    private final Continuation done = result -> out[0] = result;
    private final Continuation[] pending = new Continuation[1];
    /**
     * Suspends every read and keeps its continuation, so the tests resume it with the value.
     */
    private final Reader waitingReader = new Reader((reader, continuation) -> {
        pending[0] = (Continuation) continuation;
        return SUSPENDED;
    }, null);

    @Test
    public void fetchWaitsForTheSourceThenRetryAndWriteKeepNewValues() {
        Store store = new Store(new Coordinator(), waitingReader);
        // The first fetch must read from the source and suspend.
        assertSame(SUSPENDED, Store.fetch(store, false, done));
        pending[0].resumeWith("read");
        StoreState state = (StoreState) out[0];
        assertEquals(0, state.version);
        assertEquals("read", state.value);
        // A second fetch returns the cached state without reading.
        assertSame(state, Store.fetch(store, false, done));

        // retry reads again even though a value is cached.
        assertSame(SUSPENDED, Store.retry(store, false, done));
        pending[0].resumeWith("again");
        assertEquals("again", ((StoreState) out[0]).value);

        Writer writer = new Writer(store, (input, continuation) -> "wrote " + input);
        // write returns the block's result; the store keeps the input and moves version from 0 to
        // 1.
        assertEquals("wrote new", writer.write("new", done));
        assertEquals(1, store.state.version);
        assertEquals("new", store.state.value);
    }

    @Test
    public void loadWaitsForTheMutexAndUnlocksWhenTheBlockThrows() {
        Coordinator coordinator = new Coordinator();
        // Holding the lock forces load to queue on the mutex.
        assertTrue(coordinator.mutex.tryLock());
        assertSame(SUSPENDED, coordinator.load((argument, continuation) -> "ran", done));
        assertNull(out[0]);
        // save passes whether it got the lock; FALSE here because the lock is held.
        assertEquals(Boolean.FALSE, coordinator.save((locked, continuation) -> locked, done));
        // unlock hands the lock to the waiting load, which then runs.
        coordinator.mutex.unlock();
        assertEquals("ran", out[0]);

        // The block's exception reaches the caller, and the lock is released anyway.
        assertThrows(IllegalStateException.class, () -> coordinator.load((argument, continuation) -> {
            throw new IllegalStateException();
        }, done));
        // TRUE shows the lock was free after the throw; the later tryLock shows save released it
        // again.
        assertEquals(Boolean.TRUE, coordinator.save((locked, continuation) -> locked, done));
        assertTrue(coordinator.mutex.tryLock());
    }

    @Test
    public void readGoesOnPastANullSourceAfterResuming() {
        // first's source suspends; resuming with null moves on to the next reader.
        Reader first = new Reader(waitingReader.source, new Reader((reader, continuation) -> "second", null));
        assertSame(SUSPENDED, first.read(done));
        pending[0].resumeWith(null);
        assertEquals("second", out[0]);
    }

    @Test
    public void listWaitsForEveryChildAndGivesTheirCauses() {
        JobImpl first = new JobImpl();
        JobImpl second = new JobImpl();
        assertSame(SUSPENDED, Jobs.list(new Jobs(Arrays.asList(first, second)), null, null, done));
        first.complete(null);
        // list is still waiting on second.
        assertNull(out[0]);
        IllegalStateException cause = new IllegalStateException();
        second.complete(cause);
        // Causes follow child order, with null for the child completed with null.
        assertEquals(Arrays.asList(null, cause), out[0]);
    }

    @Test
    public void suspendLambdaHandsAFailureOn() {
        IllegalStateException failure = new IllegalStateException();
        // A Throwable passed as the result is handed on to the completion unchanged.
        new SuspendLambda(done).resumeWith(failure);
        assertSame(failure, out[0]);
    }
}
