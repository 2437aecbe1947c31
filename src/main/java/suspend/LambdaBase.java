package suspend;

import coroutines.Continuation;

/**
 * The frame of a suspend block of the given arity; create makes a fresh one for a new call.
 */
public abstract class LambdaBase extends ContinuationBase {
    /**
     * arity is not stored; only completion reaches the base frame.
     */
    public LambdaBase(int arity, Continuation completion) {
        super(completion);
    }

    public abstract Continuation create(Object value, Continuation completion);
}
