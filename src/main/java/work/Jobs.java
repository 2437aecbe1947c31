package work;

import java.util.ArrayList;
import java.util.List;

import app.engine.ListContinuation;
import coroutines.Continuation;
import intrinsics.SuspendState;
import runtime.Helpers;
import runtime.JobImpl;

/**
 * The child jobs of a scope. KEY is the context key of the scope's own Job.
 */
public final class Jobs {
    public static final String KEY = "Job";

    public final List children;

    public Jobs(List children) {
        this.children = children;
    }

    /**
     * Waits for each child in turn, then returns an ArrayList of their completion causes. The two
     * Object parameters are not used.
     */
    public static Object list(Jobs jobs, Object unused, Object unusedToo, Continuation completion) {
        ListContinuation frame;
        // The sign bit marks a frame that is being resumed; clearing it reuses that frame instead
        // of starting over.
        if (completion instanceof ListContinuation && (((ListContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (ListContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new ListContinuation(jobs, completion);
        }
        Helpers.throwOnFailure(frame.value);
        // State 0 is a fresh call; state 1 continues the same iterator, so finished children are
        // not joined again.
        if (frame.state == 0) {
            frame.iterator = jobs.children.iterator();
            frame.state = 1;
        }
        while (frame.iterator.hasNext()) {
            // join gets this frame, so a suspended join later re-enters list with it.
            if (((JobImpl) frame.iterator.next()).join(frame) == SuspendState.COROUTINE_SUSPENDED) {
                return SuspendState.COROUTINE_SUSPENDED;
            }
        }
        ArrayList causes = new ArrayList();
        // Causes follow the order of children; a child completed with null gives null.
        for (Object child : jobs.children) {
            causes.add(((JobImpl) child).cause);
        }
        return causes;
    }
}
