package coroutines;

/**
 * The caller's side of a suspend function: resumeWith gets its value, or the Throwable it failed
 * with.
 */
public interface Continuation {
    /**
     * In the frames shown, a Throwable result is rethrown by Helpers.throwOnFailure.
     */
    void resumeWith(Object result);
}
