package app.theme;

/** The light theme with a blue accent. */
public class Theme03 extends Theme01 {

    @Override
    public String themeId() {
        return "theme_03";
    }

    @Override
    public int accentColor() {
        return 0xFF2F7BF5;
    }

    @Override
    public int[] gradientColors() {
        return new int[]{accentColor(), 0xFF6A3DF0};
    }
}
