package app.engine;

import coroutines.Continuation;
import suspend.ContinuationBase;
import sync.Mutex;

/**
 * Holds Coordinator.load's locals across a suspension. On resume, the sign bit of state is set and
 * load is re-entered with this object.
 */
public final class LoadContinuation extends ContinuationBase {

    public Object value;

    public int state;
    public Mutex mutex;
    public Object block;

    public final Coordinator outer;

    public LoadContinuation(Coordinator outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return outer.load(null, this);
    }
}
