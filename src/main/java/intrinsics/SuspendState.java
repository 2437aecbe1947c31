package intrinsics;

/**
 * Returned by a suspend function that must wait; it resumes its continuation later.
 */
public enum SuspendState {
    /**
     * Callers compare returns against this with == before treating them as a result.
     */
    COROUTINE_SUSPENDED
}
