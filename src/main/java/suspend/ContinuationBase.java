package suspend;

import coroutines.Continuation;
import intrinsics.SuspendState;

/**
 * The frame of one suspend function. resumeWith re-enters the function through invokeSuspend and,
 * unless it suspended again, hands its value (or the Throwable it threw) to the completion.
 */
public abstract class ContinuationBase implements Continuation {
    public final Continuation completion;

    public ContinuationBase(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            // A thrown Throwable becomes the outcome, so the completion receives failures as
            // values.
            outcome = invokeSuspend(result);
        } catch (Throwable e) {
            outcome = e;
        }
        // A null completion drops the outcome; when suspended, resuming is left to whoever holds
        // this frame.
        if (outcome != SuspendState.COROUTINE_SUSPENDED && completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
