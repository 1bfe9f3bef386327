/*
 * Turns Theme01 into a dark theme by overriding the text, background, divider and track colours.
 * Values it leaves alone, such as controlTint, iconColor and sliderColor, come from Theme01 and
 * pick up the overridden primaryTextColor, secondaryColor and accentColor.
 */
package app.theme;

import audio.volume.booster.sound.equalizer.R;

/** The dark theme with a red accent. */
public class Theme04 extends Theme01 {

    @Override
    public String themeId() {
        return "theme_04";
    }

    @Override
    public int accentColor() {
        return 0xFFFF4D5A;
    }

    @Override
    public int pressedColor() {
        return 0xFF2A2C30;
    }

    @Override
    public int primaryTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public int secondaryColor() {
        return 0xFFB0B0B0;
    }

    @Override
    public int[] backgroundColors() {
        // Builds its own pair instead of inheriting, because Theme01's first entry is a fixed
        // value; the second still comes from pressedColor().
        return new int[]{0xFF1C1D21, pressedColor()};
    }

    @Override
    public int progressBackgroundColor() {
        return 0x33FFFFFF;
    }

    @Override
    public int[] selectColors() {
        return new int[]{0x00000000, 0x33FFFFFF};
    }

    @Override
    public int[] trackColors() {
        return new int[]{0x33FFFFFF, accentColor()};
    }

    @Override
    public int sliderTrackColor() {
        return 0x33FFFFFF;
    }

    @Override
    public int[] gradientColors() {
        return new int[]{accentColor(), 0xFFB0206A};
    }

    @Override
    public int activityBackgroundColor() {
        // A colour resource id rather than an ARGB value, so it must be resolved through resources
        // before use; being non-zero, it replaces Theme01's 0.
        return R.color.theme_dark_background;
    }

    @Override
    public int controlExtraColor() {
        return 0xFF414347;
    }

    @Override
    public int albumRes() {
        return R.drawable.slidingmenu_album_02;
    }

    @Override
    public int dividerColor() {
        return 0x33FFFFFF;
    }

    @Override
    public int itemBackgroundColor() {
        return 0xFF25272B;
    }
}
