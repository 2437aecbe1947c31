package app.engine;

import java.io.Serializable;
import java.util.Iterator;

import coroutines.Continuation;
import suspend.ContinuationBase;
import work.Jobs;

/**
 * Holds Jobs.list's iterator and stream across a suspension. On resume, the sign bit of state is
 * set and Jobs.list is re-entered with this object.
 */
public final class ListContinuation extends ContinuationBase {

    public Object value;

    public int state;
    public Iterator iterator;
    public Serializable stream;

    public final Jobs outer;

    public ListContinuation(Jobs outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return Jobs.list(outer, null, null, this);
    }
}
