package app.engine;

import coroutines.Continuation;
import functions.BinaryFunction;
import intrinsics.SuspendState;
import runtime.Helpers;
import suspend.ContinuationBase;

/**
 * Writes through a suspend sink and keeps what it wrote as the owner's state.
 */
public final class Writer {
    public final Store owner;
    public final BinaryFunction sink;

    public Writer(Store owner, BinaryFunction sink) {
        this.owner = owner;
        this.sink = sink;
    }

    /**
     * Inside the owner's coordinator.load, passes input to the sink and keeps it as the owner's
     * state of the next version; returns the sink's answer.
     */
    public Object write(Object input, Continuation completion) {
        WriteContinuation frame;
        if (completion instanceof WriteContinuation && (((WriteContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (WriteContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new WriteContinuation(this, completion);
        }
        Helpers.throwOnFailure(frame.value);
        // On resumption, the value is load's result, which is the sink's answer.
        if (frame.state != 0) {
            return frame.value;
        }
        frame.input = input;
        frame.owner = owner;
        frame.state = 1;
        // The sink call and the state update both run inside load, under the coordinator's mutex.
        return owner.coordinator.load((argument, continuation) -> {
            // keep runs after the sink answers, directly or on resumption.
            ContinuationBase keep = new ContinuationBase((Continuation) continuation) {
                @Override
                public Object invokeSuspend(Object output) {
                    // A failed sink rethrows here, before the state is replaced.
                    Helpers.throwOnFailure(output);
                    // The new state holds input, not the sink's output.
                    StoreState state = new StoreState(owner.state.version + 1);
                    state.value = input;
                    owner.state = state;
                    return output;
                }
            };
            Object output = sink.invoke(input, keep);
            // If the sink suspends, keep runs when the sink resumes it.
            return output == SuspendState.COROUTINE_SUSPENDED ? output : keep.invokeSuspend(output);
        }, frame);
    }
}
