package app.engine;

import coroutines.Continuation;
import suspend.ContinuationBase;
import support.ValueRef;

/**
 * Holds Writer.write's locals, including key, input, output and owner, across a suspension. On
 * resume, the sign bit of state is set and write is re-entered.
 */
public final class WriteContinuation extends ContinuationBase {

    public Object value;

    public int state;
    public Object key;
    public ValueRef block;
    public Object output;
    public Store owner;
    public Object input;

    public final Writer outer;

    public WriteContinuation(Writer outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return outer.write(null, this);
    }
}
