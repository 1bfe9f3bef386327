package s1;

/**
 * The lighting border's shape: which preset it is (index), its corner radii and width as
 * fractions 0..1 of their range, and the run mode of the light along it.
 */
public class EdgeShape {
    private final int index;
    private float radiiTop;
    private float radiiBottom;
    private float width;
    private int runMode;

    public EdgeShape(int index, float radiiTop, float radiiBottom, float width, int runMode) {
        this.index = index;
        this.radiiTop = radiiTop;
        this.radiiBottom = radiiBottom;
        this.width = width;
        this.runMode = runMode;
    }

    public int getIndex() {
        return index;
    }

    public float getRadiiTop() {
        return radiiTop;
    }

    public void setRadiiTop(float radiiTop) {
        this.radiiTop = radiiTop;
    }

    public float getRadiiBottom() {
        return radiiBottom;
    }

    public void setRadiiBottom(float radiiBottom) {
        this.radiiBottom = radiiBottom;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getRunMode() {
        return runMode;
    }

    public void setRunMode(int runMode) {
        this.runMode = runMode;
    }
}
