package app.theme;

/** The light theme with a yellow accent. */
public class Theme02 extends Theme01 {

    @Override
    public String themeId() {
        return "theme_02";
    }

    @Override
    public int accentColor() {
        return 0xFFDBBB07;
    }

    @Override
    public int[] gradientColors() {
        return new int[]{accentColor(), 0xFFE08A00};
    }
}
