/*
 * Pins an int into a range, so clamp(15, 0, 10) gives 10.
 */
package numbers;

public final class NumberUtils {

    private NumberUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
