package app.layout;

/** Sizes of drop-down popups. */
public class PopupSizeUtils {

    /** The measured size, at least min and at most max. */
    public static int clamp(int measured, int min, int max) {
        return Math.min(Math.max(measured, min), max);
    }
}
