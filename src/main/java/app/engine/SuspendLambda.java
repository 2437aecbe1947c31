package app.engine;

import coroutines.Continuation;
import functions.BinaryFunction;
import intrinsics.SuspendState;
import lang.Unit;
import runtime.Helpers;
import suspend.LambdaBase;

public final class SuspendLambda extends LambdaBase implements BinaryFunction {
    public SuspendLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object completion) {
        Continuation continuation = (Continuation) completion;
        SuspendLambda lambda = new SuspendLambda(continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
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
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;

        Helpers.throwOnFailure(result);

        return Unit.INSTANCE;
    }
}
