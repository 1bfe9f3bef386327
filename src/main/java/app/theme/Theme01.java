/*
 * Supplies the colours, state sets and resource ids of the default theme by overriding Theme. Many
 * values come from accentColor, primaryTextColor, pressedColor or secondaryColor through virtual
 * calls. A subclass that overrides only the accent, as Theme02 and Theme03 do, therefore also
 * changes the tracks, slider, gradient start, control colour and highlight. Colour methods return
 * ARGB ints, while the Res methods, albumRes and edgeBackgroundColor return resource ids.
 */
package app.theme;

import audio.volume.booster.sound.equalizer.R;

/** The default light theme with a green accent. */
public class Theme01 extends Theme {

    @Override
    public String themeId() {
        return "theme_01";
    }

    @Override
    public int accentColor() {
        return 0xFF1CC946;
    }

    @Override
    public int hintColor() {
        return 0xFF9E9E9E;
    }

    @Override
    public int pressedColor() {
        return 0xFFF2F2F2;
    }

    /** A colour resource, set as a background. */
    @Override
    public int edgeBackgroundColor() {
        return R.color.theme_control_background;
    }

    @Override
    public int disabledColor() {
        return 0xFFBDBDBD;
    }

    @Override
    public int primaryTextColor() {
        return 0xFF1C1C1C;
    }

    @Override
    public int secondaryColor() {
        return 0xFF616161;
    }

    @Override
    public int[] backgroundColors() {
        // The second entry is read through pressedColor(), so a subclass that overrides it changes
        // this pair too.
        return new int[]{0xFFFFFFFF, pressedColor()};
    }

    @Override
    public int progressBackgroundColor() {
        return 0x1F000000;
    }

    @Override
    public int[] selectColors() {
        return new int[]{0x00000000, 0x1F000000};
    }

    @Override
    public int[] trackColors() {
        return new int[]{0x1F000000, accentColor()};
    }

    @Override
    public int sliderColor() {
        return accentColor();
    }

    @Override
    public int sliderTrackColor() {
        return 0x1F000000;
    }

    @Override
    public int[] checkedStates() {
        return new int[]{android.R.attr.state_checked};
    }

    @Override
    public int[] uncheckedStates() {
        // A negative attribute in a state set means that state must be absent, so this set matches
        // only unchecked views.
        return new int[]{-android.R.attr.state_checked};
    }

    @Override
    public int[] gradientColors() {
        return new int[]{accentColor(), 0xFF0E9F5A};
    }

    /** A background resource id; 0 means the pressed colour is used instead. */
    @Override
    public int activityBackgroundColor() {
        return 0;
    }

    @Override
    public int spinnerBackgroundRes() {
        return R.drawable.theme_spinner_bg;
    }

    @Override
    public int controlBackgroundRes() {
        return R.drawable.theme_control_btn_bg;
    }

    @Override
    public int controlTint() {
        // Follows primaryTextColor(), so Theme04's override of the text colour also reaches the
        // control tint, the extra control text and the volume item text.
        return primaryTextColor();
    }

    @Override
    public int controlColor() {
        return accentColor();
    }

    @Override
    public int controlTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public int controlExtraColor() {
        return 0xFFE0E0E0;
    }

    @Override
    public int controlExtraTextColor() {
        return primaryTextColor();
    }

    @Override
    public int albumRes() {
        return R.drawable.slidingmenu_album_01;
    }

    @Override
    public int volumeItemTextColor() {
        return primaryTextColor();
    }

    @Override
    public int dividerColor() {
        return 0x1F000000;
    }

    @Override
    public int itemBackgroundColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public int iconColor() {
        // Follows secondaryColor(), which Theme04 overrides.
        return secondaryColor();
    }

    @Override
    public int highlightColor() {
        return accentColor();
    }
}
