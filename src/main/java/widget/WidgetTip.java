package widget;

/**
 * One page of the widget tips: its text and picture.
 */
public class WidgetTip {
    public final int textRes;
    public final int imageRes;

    public WidgetTip(int textRes, int imageRes) {
        this.textRes = textRes;
        this.imageRes = imageRes;
    }
}
