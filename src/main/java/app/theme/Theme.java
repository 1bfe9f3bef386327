/*
 * Supplies the colors, drawables and sizes for one visual theme. Each subclass fills in the
 * abstract palette values. The concrete methods either build drawables from those values through
 * ColorStates and DecorateDrawableLoader, or branch on themeId() to return fixed values. forId
 * maps a stored id string to a fresh subclass instance. That instance is what ThemeApplier holds
 * and reads when it styles views.
 */
package app.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import audio.volume.booster.sound.equalizer.R;

import app.res.DecorateDrawableLoader;

import app.util.DensityUtil;
import app.util.ColorStates;

import app.equalizer.ui.AppIntents;

public abstract class Theme {

    public abstract String themeId();

    public abstract int accentColor();

    public abstract int hintColor();

    public abstract int pressedColor();

    public abstract int edgeBackgroundColor();

    public abstract int disabledColor();

    public abstract int primaryTextColor();

    public abstract int secondaryColor();

    /**
     * Only the "theme_04" id counts as dark. shadowColor, ThemeApplier and other theme checks
     * build on this one comparison.
     */
    public boolean isDarkTheme() {
        return "theme_04".equals(themeId());
    }


    /**
     * Ids "theme_01" and "theme_02" get fixed opaque toolbar colors. Every other id reuses
     * accentColor, so subclasses for other ids control the toolbar through their accent.
     */
    public int toolbarColor() {
        if ("theme_01".equals(themeId())) {
            return 0xFF1CC946;
        } else if ("theme_02".equals(themeId())) {
            return 0xFFDBBB07;
        }
        return accentColor();
    }

    public int normalTextColor() {
        return 0xff858585;
    }

    public int shadowColor() {
        // The dark theme gets black at low alpha; every other theme gets a faint translucent
        // white.
        if (themeId().equals("theme_04")) {
            return 0x1A000000;
        }
        return 0x08FFFFFF;
    }

    public Drawable createBackground(Context context) {
        return ColorStates.createBackgroundDrawable(context, backgroundColors());
    }

    public abstract int[] backgroundColors();

    public abstract int progressBackgroundColor();

    public Drawable createSelectDrawable(Context context) {
        return ColorStates.createSelectorDrawable(context, selectColors());
    }

    public abstract int[] selectColors();

    public Drawable createTrackDrawable(Context context) {
        return ColorStates.createSelectorDrawable(context, trackColors());
    }

    public abstract int[] trackColors();

    public abstract int sliderColor();

    public abstract int sliderTrackColor();

    public abstract int[] checkedStates();

    public abstract int[] uncheckedStates();

    public abstract int[] gradientColors();

    public abstract int activityBackgroundColor();

    public abstract int spinnerBackgroundRes();

    public abstract int controlBackgroundRes();

    public abstract int controlTint();

    public abstract int controlColor();

    public abstract int controlTextColor();

    public abstract int controlExtraColor();

    public abstract int controlExtraTextColor();

    /**
     * Landscape or small screens get a fixed 3.8 scale. Otherwise the scale comes from a dimen
     * resource through getDimension, which converts the value to pixels using the display metrics.
     */
    public float seekBarThumbScale(Context context) {
        if (AppIntents.isLandscape(context) || AppIntents.isSmallScreen(context)) {
            return 3.8f;
        }
        return context.getResources().getDimension(R.dimen.volume_seek_bar_thumb_scale);
    }

    public Drawable createAlbumDrawable(Context context) {
        return DecorateDrawableLoader.getDrawable(context, albumRes());
    }

    public abstract int albumRes();

    public int seekBarHeight(Context context) {
        if (AppIntents.isLandscape(context) || AppIntents.isSmallScreen(context)) {
            // 12 dp is converted to pixels, so the fixed height still scales with screen density.
            return DensityUtil.dpToPx(context, 12.0f);
        }
        return context.getResources().getDimensionPixelSize(R.dimen.volume_seek_bar_height);
    }

    public abstract int volumeItemTextColor();

    public abstract int dividerColor();

    public abstract int itemBackgroundColor();

    public abstract int iconColor();

    public abstract int highlightColor();

    /**
     * The string is compared with "x".equals(themeId), so a null or unknown id falls through to
     * Theme01 instead of throwing. Each call builds a new instance, so callers compare themes by
     * themeId(), not by identity.
     */
    public static Theme forId(String themeId) {
        if ("theme_01".equals(themeId)) {
            return new Theme01();
        } else if ("theme_02".equals(themeId)) {
            return new Theme02();
        } else if ("theme_03".equals(themeId)) {
            return new Theme03();
        } else if ("theme_04".equals(themeId)) {
            return new Theme04();
        }
        return new Theme01();
    }
}
