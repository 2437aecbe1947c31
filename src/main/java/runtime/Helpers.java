package runtime;

import java.util.List;

public final class Helpers {
    /**
     * A failure result is the Throwable itself; it is thrown as it is.
     */
    public static void throwOnFailure(Object result) {
        if (result instanceof Throwable) {
            // The generic cast lets a checked Throwable be thrown undeclared. Erasure removes the
            // cast at runtime.
            Helpers.<RuntimeException>rethrow((Throwable) result);
        }
    }

    private static <T extends Throwable> void rethrow(Throwable failure) throws T {
        throw (T) failure;
    }

    public static Object last(List list) {
        // An empty list throws IndexOutOfBoundsException, for index -1.
        return list.get(list.size() - 1);
    }

    public static Object firstOrDefault(List list, Object defaultValue) {
        return list.isEmpty() ? defaultValue : list.get(0);
    }
}
