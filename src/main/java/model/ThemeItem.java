package model;

/** One choice of the theme guide: the theme id and its preview image. */
public class ThemeItem {
    private final String themeId;
    private final int imageRes;

    public ThemeItem(String themeId, int imageRes) {
        this.themeId = themeId;
        this.imageRes = imageRes;
    }

    public String getThemeId() {
        return themeId;
    }

    public int getImageRes() {
        return imageRes;
    }
}
