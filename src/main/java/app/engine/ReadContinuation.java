package app.engine;

import coroutines.Continuation;
import suspend.ContinuationBase;

/**
 * Holds Reader.read's state across a suspension. On resume, the sign bit of state is set and read
 * is re-entered.
 */
public final class ReadContinuation extends ContinuationBase {

    public Object result;

    public int state;
    public Reader reader;

    public final Reader outer;

    public ReadContinuation(Reader outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return outer.read(this);
    }
}
