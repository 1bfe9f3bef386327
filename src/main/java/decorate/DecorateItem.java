package decorate;

/** One lighting border of the catalogue: its id, its type group (0 daily .. 4 symbol) and its icon. */
public class DecorateItem {
    private final int id;
    private final int groupIndex;
    private final int drawableRes;

    public DecorateItem(int id, int groupIndex, int drawableRes) {
        this.id = id;
        this.groupIndex = groupIndex;
        this.drawableRes = drawableRes;
    }

    public int getId() {
        return id;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
