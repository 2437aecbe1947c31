package util;

public final class Util {
    public static int constrainValue(int value, int min, int max) {
        // Clamps to [min, max]; when min exceeds max, min wins.
        return Math.max(min, Math.min(value, max));
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
