package lang;

/**
 * The value of a function that has nothing to return.
 */
public enum Unit {
    /**
     * This is join's non-null result once the job has completed.
     */
    INSTANCE
}
