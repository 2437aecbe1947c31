package app.engine;

import coroutines.Continuation;
import functions.BinaryFunction;
import lang.Unit;
import runtime.Helpers;
import suspend.LambdaBase;

public final class SuspendLambda extends LambdaBase implements BinaryFunction {
    public SuspendLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object completion) {
        new SuspendLambda((Continuation) completion).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SuspendLambda(completion);
    }

    /**
     * Rethrows when resumed with a failure; otherwise completes immediately with Unit and never
     * suspends.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Helpers.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
