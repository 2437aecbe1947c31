package app.engine;

import coroutines.Continuation;
import functions.BinaryFunction;
import intrinsics.SuspendState;
import runtime.Helpers;
import sync.Mutex;

/**
 * Runs the store's suspend blocks under one mutex.
 */
public final class Coordinator {
    public final Mutex mutex = new Mutex();

    /**
     * Waits for the mutex, runs block and unlocks, even when block throws; returns block's result.
     */
    public Object load(BinaryFunction block, Continuation completion) {
        LoadContinuation frame;
        // A frame of this type is reused only when the sign bit of its state is set. Clearing the
        // bit leaves the plain step number for the switch.
        if (completion instanceof LoadContinuation && (((LoadContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (LoadContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new LoadContinuation(this, completion);
        }
        // Step 0 is the first call, step 1 means the lock was taken after suspending, and any
        // other step means block was resumed with its result.
        switch (frame.state) {
            case 0:
                Helpers.throwOnFailure(frame.value);
                frame.mutex = mutex;
                frame.block = block;
                // The step is set before lock, so resuming after a wait enters case 1.
                frame.state = 1;
                if (mutex.lock(frame) == SuspendState.COROUTINE_SUSPENDED) {
                    return SuspendState.COROUTINE_SUSPENDED;
                }
                // fall through: the lock was free
            case 1:
                // The step is set before block runs, so its later resumption goes to finish, which
                // unlocks.
                frame.state = 2;
                return runLocked((BinaryFunction) frame.block, null, frame.mutex, true, frame);
            default:
                // frame.value is block's result or its Throwable.
                return finish(frame.value, frame.mutex, true);
        }
    }

    /**
     * Runs block with Boolean locked, after trying the lock, and unlocks if it locked.
     */
    public Object save(BinaryFunction block, Continuation completion) {
        SaveContinuation frame;
        if (completion instanceof SaveContinuation && (((SaveContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (SaveContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new SaveContinuation(this, completion);
        }
        // Any resumed step carries block's result. The lock is released only if tryLock got it.
        if (frame.state != 0) {
            return finish(frame.value, frame.mutex, frame.locked);
        }
        Helpers.throwOnFailure(frame.value);
        frame.mutex = mutex;
        // tryLock never waits. block learns from its Boolean whether it runs locked.
        frame.locked = mutex.tryLock();
        frame.state = 1;
        return runLocked(block, Boolean.valueOf(frame.locked), mutex, frame.locked, frame);
    }

    private static Object runLocked(BinaryFunction block, Object argument, Mutex mutex, boolean unlock, Continuation frame) {
        Object result;
        // A throw from block still reaches finish, which unlocks and then rethrows.
        try {
            result = block.invoke(argument, frame);
        } catch (Throwable e) {
            return finish(e, mutex, unlock);
        }
        // If block suspends, the lock stays held until the resumed frame reaches finish.
        return result == SuspendState.COROUTINE_SUSPENDED ? result : finish(result, mutex, unlock);
    }

    private static Object finish(Object result, Mutex mutex, boolean unlock) {
        // Unlocking comes before the rethrow, so a failed result cannot leave the mutex held.
        if (unlock) {
            mutex.unlock();
        }
        Helpers.throwOnFailure(result);
        return result;
    }
}
