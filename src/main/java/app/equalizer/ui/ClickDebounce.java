package app.equalizer.ui;

/**
 * Detects a click that follows the previous one within 500 ms.
 */
public class ClickDebounce {
    private static long lastClickTime;

    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        long last = lastClickTime;
        if (last == 0) {
            lastClickTime = now;
            return false;
        }

        // Every call updates the time, so a steady run of fast taps keeps returning true.
        lastClickTime = now;
        return now - last < 500;
    }
}
