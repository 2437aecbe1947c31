package app.engine;

import java.io.Serializable;

import coroutines.Continuation;
import suspend.ContinuationBase;
import support.ValueRef;

/**
 * Holds Store.fetch's locals, including the step and key, across a suspension. On resume, the sign
 * bit of state is set and Store.fetch is re-entered.
 */
public final class FetchContinuation extends ContinuationBase {

    public Object value;

    public int state;
    public int step;
    public ValueRef block;
    public Object first;
    public Serializable key;
    public Object second;
    public boolean locked;

    public final Store outer;

    public FetchContinuation(Store outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return Store.fetch(outer, false, this);
    }
}
