package app.engine;

import coroutines.Continuation;
import suspend.ContinuationBase;
import sync.Mutex;

/**
 * Holds Coordinator.save's locals across a suspension. On resume, the sign bit of state is set and
 * save is re-entered with this object.
 */
public final class SaveContinuation extends ContinuationBase {

    public Object value;

    public int state;
    public Mutex mutex;
    public boolean locked;

    public final Coordinator outer;

    public SaveContinuation(Coordinator outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return outer.save(null, this);
    }
}
