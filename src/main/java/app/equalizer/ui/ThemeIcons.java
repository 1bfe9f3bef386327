/*
 * Maps a theme to the drawable resource for each icon. Every method compares theme.themeId()
 * against "theme_01" and then "theme_04", and any other id falls back to a default drawable. Most
 * methods pair theme_04 with a _03 drawable and the default with a _02 drawable. getPresetIcon and
 * getWidgetIcon use other suffixes instead.
 */
package app.equalizer.ui;

import audio.volume.booster.sound.equalizer.R;

import app.theme.Theme;

public class ThemeIcons {

    /**
     * The ids are compared with the constant first, so a null themeId falls to the default rather
     * than throwing. A null theme still throws on themeId().
     */
    public static int getEqualizerIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            // theme_01 takes the _01 equalizer drawable.
            return R.drawable.vector_sliding_equalizer_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_equalizer_03;
        } else {
            return R.drawable.vector_sliding_equalizer_02;
        }
    }

    /**
     * Same pattern: _01 for theme_01, _03 for theme_04, otherwise _02.
     */
    public static int getGiftIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_gift_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_gift_03;
        } else {
            return R.drawable.vector_sliding_gift_02;
        }
    }

    /**
     * Lighting icon: _01 for theme_01, _03 for theme_04, _02 for any other id.
     */
    public static int getLightingIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_lighting_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_lighting_03;
        } else {
            return R.drawable.vector_sliding_lighting_02;
        }
    }

    /**
     * Notify-style icon follows the common pattern of _01, _03 and otherwise _02.
     */
    public static int getNotifyStyleIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_notify_style_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_notify_style_03;
        } else {
            return R.drawable.vector_sliding_notify_style_02;
        }
    }

    /**
     * Unlike most methods here, theme_04 takes the _04 preset drawable.
     */
    public static int getPresetIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_preset_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_preset_04;
        } else {
            return R.drawable.vector_sliding_preset_02;
        }
    }

    /**
     * Quit icon: _01 for theme_01, _03 for theme_04, otherwise _02.
     */
    public static int getQuitIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_quit_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_quit_03;
        } else {
            return R.drawable.vector_sliding_quit_02;
        }
    }

    /**
     * Rate icon follows the _01, _03, _02 pattern.
     */
    public static int getRateIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_rate_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_rate_03;
        } else {
            return R.drawable.vector_sliding_rate_02;
        }
    }

    /**
     * Setting icon: theme_01 gives _01, theme_04 _03, others _02.
     */
    public static int getSettingIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_setting_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_setting_03;
        } else {
            return R.drawable.vector_sliding_setting_02;
        }
    }

    /**
     * Theme icon uses the same three-way choice of _01, _03 and _02.
     */
    public static int getThemeIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_theme_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_theme_03;
        } else {
            return R.drawable.vector_sliding_theme_02;
        }
    }

    /**
     * Vibrate icon: _01, then _03 for theme_04, and _02 for every other id.
     */
    public static int getVibrateIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_vibrate_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_vibrate_03;
        } else {
            return R.drawable.vector_sliding_vibrate_02;
        }
    }

    /**
     * Visualizer icon follows the _01, _03, _02 pattern.
     */
    public static int getVisualizerIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_visualizer_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_visualizer_03;
        } else {
            return R.drawable.vector_sliding_visualizer_02;
        }
    }

    /**
     * theme_04 takes the _04 widget drawable, and any other id the widget drawable with no suffix.
     */
    public static int getWidgetIcon(Theme theme) {
        if ("theme_01".equals(theme.themeId())) {
            return R.drawable.vector_sliding_widget_01;
        } else if ("theme_04".equals(theme.themeId())) {
            return R.drawable.vector_sliding_widget_04;
        } else {
            return R.drawable.vector_sliding_widget;
        }
    }

}
