package color;

public class ColorHelper {
    /**
     * The colour with its alpha replaced, e.g. 0xFFFFFFFF with 0x66 gives 0x66FFFFFF.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
