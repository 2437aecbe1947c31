package app.engine;

import coroutines.Continuation;
import suspend.ContinuationBase;

/**
 * Holds Store.retry's locals across a suspension. On resume, the sign bit of state is set and
 * Store.retry is re-entered with this object.
 */
public final class RetryContinuation extends ContinuationBase {

    public Store store;

    public int state;
    public Object result;
    public StoreState owner;
    public boolean flag;

    public final Store outer;

    public RetryContinuation(Store outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return Store.retry(outer, false, this);
    }
}
