package app.math;

public final class IntUtils {
    public static final int[] VALUES = new int[]{1, 2, 3, 4, 5, 6, 7, 8};

    // Zero is not a valid value and is rejected with a NullPointerException.
    public static boolean isEqual(int a, int b) {
        if (a == 0) {
            throw null;
        }

        return a == b;
    }

    /**
     * Zero is rejected as in isEqual.
     */
    public static int decrement(int x) {
        if (x == 0) {
            throw null;
        }

        return x - 1;
    }

    /**
     * count must be 0 to 8; negative or larger counts throw.
     */
    public static int[] copyPrefix(int count) {
        int[] copy = new int[count];
        System.arraycopy(VALUES, 0, copy, 0, count);
        return copy;
    }
}
