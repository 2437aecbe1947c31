package runtime;

import java.util.ArrayList;

import app.engine.CompletionHandler;
import coroutines.Continuation;
import intrinsics.SuspendState;
import lang.Unit;

/**
 * A job that completes once, with a cause (null for a normal completion), and then runs its
 * handlers.
 */
public final class JobImpl implements Job {
    public boolean completed;
    public Throwable cause;
    private final ArrayList handlers = new ArrayList();

    /**
     * onCancelling is not used: a job here completes without cancelling first.
     */
    public void invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler) {
        synchronized (this) {
            // Checking and adding under the lock means a concurrent complete cannot miss this
            // handler.
            if (!completed) {
                handlers.add(handler);
                return;
            }
        }
        // If the job has already completed, the handler runs only when invokeImmediately is true.
        // Otherwise it is never called.
        if (invokeImmediately) {
            handler.invoke(cause);
        }
    }

    public void complete(Throwable cause) {
        Object[] pending;
        synchronized (this) {
            // Only the first complete counts, and later causes are ignored.
            if (completed) {
                return;
            }
            completed = true;
            this.cause = cause;
            // Handlers are copied and cleared under the lock and run outside it, so one can call
            // back into this job.
            pending = handlers.toArray();
            handlers.clear();
        }
        for (Object handler : pending) {
            ((CompletionHandler) handler).invoke(cause);
        }
    }

    /**
     * Suspends until the job has completed.
     */
    public Object join(Continuation completion) {
        synchronized (this) {
            if (!completed) {
                // join resumes with Unit whatever the cause was.
                handlers.add((CompletionHandler) cause -> completion.resumeWith(Unit.INSTANCE));
                return SuspendState.COROUTINE_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }
}
