package functions;

/**
 * A function of two arguments; a suspend block is called with its argument and its continuation.
 */
public interface BinaryFunction {
    /**
     * A suspend block returns its value or COROUTINE_SUSPENDED.
     */
    Object invoke(Object first, Object second);
}
