package spacing;

/**
 * Sizes shared by the band list's adapter and its layout manager; -1 means not measured yet.
 */
public class SpacingConfig {
    public int itemWidth = -1;
    public float itemScale = -1.0F;
    public int itemHeight = -1;
    public int startPadding = -1;
    public int endPadding = -1;
    public int itemSpacing;
    public int lastWidth;
    public int lastItemCount;
}
