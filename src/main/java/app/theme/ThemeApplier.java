/*
 * Holds the app's current Theme as a lazily created singleton and restyles view trees with it.
 * apply and applyWithHook walk a view tree depth first and read each view's tag. applyToView turns
 * a recognized tag string into colors, tints or backgrounds from the theme; any other tag goes to
 * an optional ThemeViewHook. setThemeId swaps the theme, stores the id and notifies listeners.
 * Views already styled keep their old colors until apply runs on them again. A night-mode flag is
 * kept beside the theme and changes only through updateNightMode.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.edge.RunModeItemView;
import com.zenlelor.library.activity.model.edge.ShapeSelectItemView;
import com.zenlelor.library.activity.model.edge.ShapeTuneItemView;
import com.zenlelor.library.view.AppWallCountView;
import com.zenlelor.library.view.CircularSeekBar;
import com.zenlelor.library.view.GradientStrokeLayout;
import com.zenlelor.library.view.PlayStateView;
import com.zenlelor.library.view.SeekBarEffect;
import com.prisario.appwall.AppWallAnimLayout;

import dispatch.EventDispatcher;

import event.ThemeChangedEvent;

import theme.ThemeManager;

import app.res.DecorateDrawableLoader;

import util.MiuiUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.ColorStates;
import app.util.ViewEnabledWalker;

import app.equalizer.ui.EqualizerPreferences;
import app.equalizer.ui.AppIntents;

public class ThemeApplier {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction has finished.
     */
    private static volatile ThemeApplier instance;
    /**
     * Current theme, read by every apply call and by the color helpers below; replaced only by
     * setThemeId.
     */
    private Theme theme;
    /**
     * Stays false until updateNightMode is first called with a configuration.
     */
    private boolean nightMode;

    private ThemeApplier() {
        // Starts from the theme id saved in preferences; an unknown or missing id becomes Theme01
        // through forId.
        theme = Theme.forId(EqualizerPreferences.getInstance().getThemeType());
    }

    public static ThemeApplier getInstance() {
        // The first null check skips locking once the instance exists. The second, inside the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ThemeApplier.class) {
                if (instance == null) {
                    instance = new ThemeApplier();
                }
            }
        }
        return instance;
    }

    public static boolean isNightMode(Configuration newConfig) {
        // Masking with UI_MODE_NIGHT_YES keeps only the night bit. For example, night-no in uiMode
        // gives 0 and the result is false. Even a night configuration reports false unless
        // MiuiUtils says night mode is supported.
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_YES;
        return MiuiUtils.isNightModeSupported() && currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public Theme getTheme() {
        return theme;
    }

    public int dividerColor() {
        // This is derived from isDarkTheme, not from Theme.dividerColor(), so it can differ from
        // the theme's own divider value.
        return theme.isDarkTheme() ? 0xFF818394 : 0xB3FFFFFF;
    }

    public int defaultTextColor() {
        // Ids 01 to 03 share one grey, and every other id, including the dark one, gets a slightly
        // bluer grey.
        if ("theme_01".equals(theme.themeId())) {
            return 0xff808080;
        } else if ("theme_02".equals(theme.themeId())) {
            return 0xff808080;
        } else if ("theme_03".equals(theme.themeId())) {
            return 0xff808080;
        }
        return 0xff81868B;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void updateNightMode(Configuration newConfig) {
        // Recomputes the flag from the configuration passed in.
        nightMode = isNightMode(newConfig);
    }


    //---------------------------------------------------------------------------
    //
    // 单控件应用
    //
    //---------------------------------------------------------------------------

    private void applyToView(View view, Theme theme, ThemeViewHook hook, Object tag) {
        // activityBackground 背景, a zero resource falls back to a plain color
        if ("activityBackground".equals(tag)) {
            if (theme.activityBackgroundColor() == 0) {
                view.setBackgroundColor(theme.pressedColor());
            } else {
                view.setBackgroundResource(theme.activityBackgroundColor());
            }
            return;
        }

        // edgeBackground 背景
        if ("edgeBackground".equals(tag)) {
            // The dark theme is checked first, so it always gets the fixed light grey, whatever
            // resource it defines.
            if (theme.isDarkTheme()) {
                view.setBackgroundColor(0xffebebeb);
            } else if (theme.activityBackgroundColor() == 0) {
                view.setBackgroundColor(theme.pressedColor());
            } else {
                view.setBackgroundResource(theme.activityBackgroundColor());
            }
            return;
        }

        if ("gift_image".equals(tag)) {
            if (view instanceof ImageView) {
                // The vector is wrapped before tinting so the tint list applies on every API
                // level. A null result leaves the image unchanged.
                Drawable drawable = DecorateDrawableLoader.getDrawable(view.getContext(), R.drawable.vector_gift);
                if (drawable != null) {
                    drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
                    androidx.core.graphics.drawable.DrawableCompat.setTintList(
                            drawable,
                            ColorStateList.valueOf(theme.primaryTextColor())
                    );
                    ((ImageView) view).setImageDrawable(drawable);
                }
            }
            return;
        }
        if ("gift_count".equals(tag)) {
            // Text is -1 (opaque white) on the dark theme and -16777216 (opaque black) otherwise.
            // The view's background must already be a GradientDrawable for the cast below to
            // succeed.
            if (view instanceof AppWallCountView) {
                ((AppWallCountView) view).setTextColor(theme.isDarkTheme() ? -1 : -16777216);
                Drawable shape = ((AppWallCountView) view).getBackground();
                ((GradientDrawable) shape).setColor(theme.primaryTextColor());
                // The recolored shape is set back through ViewEnabledWalker rather than left in
                // place.
                ViewEnabledWalker.setBackground(view, shape);
            }
            return;
        }
        //selectBox
        if ("selectBox".equals(tag)) {
            if (view instanceof AppCompatCheckBox) {
                int color = theme.primaryTextColor();
                // Uses this class's dividerColor(), not the theme's, as the third color of the
                // checked list.
                ColorStateList stateList = ColorStates.createCheckedColorList(color, theme.accentColor(), dividerColor());
                androidx.core.widget.CompoundButtonCompat.setButtonTintList((CompoundButton) view, stateList);
            }
            return;
        }

        if ("switchCompat".equals(tag)) {
            if (view instanceof SwitchCompat) {
                // Only the accent changes between themes; the second switch color is a fixed grey
                // for all of them.
                AppIntents.setSwitchColor((SwitchCompat) view, theme.accentColor(), 0xFF999999);
            }
            return;
        }

        if ("widgetScale".equals(tag)) {
            // In portrait nothing changes. In landscape the view gets zero height with weight
            // 0.02, which only takes effect under a LinearLayout parent and replaces any margins
            // it had.
            if (AppIntents.isLandscape(view.getContext())) {
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.02f));
            }
            return;
        }

        // equalizerText
        if ("equalizerText".equals(tag)) {
            if (view instanceof ImageView) {
                // ImageViews get the list as an image tint and TextViews as text color, so icons
                // and labels with this tag match.
                ColorStateList stateList = ColorStates.createColorList(theme.primaryTextColor(), defaultTextColor());
                ImageViewCompat.setImageTintList((ImageView) view, stateList);
            } else if (view instanceof TextView) {
                ColorStateList stateList = ColorStates.createColorList(theme.primaryTextColor(), defaultTextColor());
                ((TextView) view).setTextColor(stateList);
            }
            return;
        }

        // equalizerSelectBox
        if ("equalizerSelectBox".equals(tag)) {
            if (view instanceof ImageView) {
                Drawable selectDrawable = theme.createSelectDrawable(view.getContext());
                ((ImageView) view).setImageDrawable(selectDrawable);
            }
            return;
        }

        // spinnerBackground
        if ("spinnerBackground".equals(tag)) {
            // spinnerBackgroundRes is a drawable resource id, loaded through the same loader used
            // for decorated drawables.
            Drawable drawable = DecorateDrawableLoader.getDrawable(view.getContext(), theme.spinnerBackgroundRes());
            ViewEnabledWalker.setBackground(view, drawable);
            return;
        }

        // spinnerText
        if ("spinnerText".equals(tag)) {
            if (view instanceof TextView) {
                // TextViews and ImageViews are tinted. Any other view gets a state drawable built
                // from the same two colors as its background.
                ColorStateList stateList = ColorStates.createColorList(theme.primaryTextColor(), 0xff808080);
                ((TextView) view).setTextColor(stateList);
            } else if (view instanceof ImageView) {
                ColorStateList stateList = ColorStates.createColorList(theme.primaryTextColor(), 0xff808080);
                ImageViewCompat.setImageTintList((ImageView) view, stateList);
            } else {
                Drawable drawable = solidStateDrawable(theme.primaryTextColor(), 0xff808080);
                ViewEnabledWalker.setBackground(view, drawable);
            }
            return;
        }

        // equalizerIcon
        if ("equalizerIcon".equals(tag)) {
            if (view instanceof ImageView) {
                // A selected-state list, so the icon shows the accent only while its view is
                // selected.
                ColorStateList stateList = ColorStates.createSelectedColorList(theme.primaryTextColor(), theme.accentColor(), 0xff808080);
                ImageViewCompat.setImageTintList((ImageView) view, stateList);
            }
            return;
        }

        // equalizerSeekBar
        if ("equalizerSeekBar".equals(tag)) {
            // SeekBarEffect reads whatever colors it needs from the theme itself.
            if (view instanceof SeekBarEffect) {
                ((SeekBarEffect) view).setColorTheme(theme);
            }
            return;
        }

        // circularSeekBar
        if ("circularSeekBar".equals(tag)) {
            if (view instanceof CircularSeekBar) {
                // The ring behind the progress uses the theme's progress background, and the
                // progress arc uses the accent.
                CircularSeekBar seekBar = (CircularSeekBar) view;
                seekBar.setProgressBackgroundColor(theme.progressBackgroundColor());
                seekBar.setProgressColor(theme.accentColor());
            }
            return;
        }

        // controlBackground
        if ("controlBackground".equals(tag)) {
            // edgeBackgroundColor() is used as a resource id here, the same way
            // activityBackgroundColor() is treated above.
            view.setBackgroundResource(theme.edgeBackgroundColor());
            return;
        }

        // controlBtn
        if ("controlBtn".equals(tag)) {
            if (view instanceof ImageView) {
                // Both the background resource and a single-color image tint come from the theme,
                // so the button matches in every state.
                view.setBackgroundResource(theme.controlBackgroundRes());
                ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(theme.controlTint()));
            }
            return;
        }

        // controlText
        if ("controlText".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.controlColor());
            }
            return;
        }

        // controlExtraText
        if ("controlExtraText".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.controlExtraColor());
            }
            return;
        }

        // volumeIcon
        if ("volumeIcon".equals(tag)) {
            if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(theme.accentColor()));
            }
            return;
        }

        // volumeItem
        if ("volumeItem".equals(tag)) {
            // The background is a selector over trackColors(). Only TextViews also get the theme's
            // item text color.
            Drawable drawable = theme.createTrackDrawable(view.getContext());
            ViewEnabledWalker.setBackground(view, drawable);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.volumeItemTextColor());
            }
            return;
        }

        // playStateView
        if ("playStateView".equals(tag)) {
            if (view instanceof PlayStateView) {
                ((PlayStateView) view).setColor(theme.accentColor());
            }
            return;
        }

        // slidingAlbum
        if ("slidingAlbum".equals(tag)) {
            if (view instanceof ImageView) {
                // Compares the id directly, which gives the same answer as isDarkTheme().
                boolean isDarkTheme = "theme_04".equals(theme.themeId());
                ((ImageView) view).setImageResource(isDarkTheme
                        ? R.drawable.slidingmenu_album_02 : R.drawable.slidingmenu_album_01);
            }
            return;
        }

        // itemTextDisableColor
        if ("itemTextDisableColor".equals(tag)) {
            if (view instanceof ImageView) {
                // LightingColorFilter multiplies RGB by the first color and adds the second,
                // ignoring alpha. On the dark theme the multiplier's RGB is 0, so pixels become
                // 0x000001, nearly black. Otherwise the multiplier's RGB is 0xFFFFFF, so pixels
                // keep their color plus 1 on blue.
                boolean isDarkTheme = "theme_04".equals(theme.themeId());
                ((ImageView) view).setColorFilter(
                        new LightingColorFilter(
                                isDarkTheme ? 0x33000000 : 0xFFFFFFFF, 1));
            }
            return;
        }

        // ShapeSelectItemView
        if ("SelectItem".equals(tag) || "SelectItemBg".equals(tag)) {
            // The color is black at 0x14 alpha on the dark theme and white at 0x14 alpha
            // otherwise. Both tags share the type-specific styling that follows.
            int color = theme.isDarkTheme() ? 0x14000000 : 0x14FFFFFF;

            if (view instanceof ShapeSelectItemView) {
                ShapeSelectItemView selectItem = (ShapeSelectItemView) view;
                selectItem.setStrokeStyle(color, color, 0x0D000000, 0xFF34FF69, 0xFFDCFF61);
                // Unselected text is the primary color at alpha 128 of 255, so selection shows as
                // a change from half to full opacity.
                selectItem.setTextColor(ColorStates.createSelectedColorList(ColorUtils.setAlphaComponent(theme.primaryTextColor(), 128), theme.primaryTextColor(), 0xff808080));
            } else if (view instanceof ShapeTuneItemView) {
                ((ShapeTuneItemView) view).setIconBackground(
                        roundedRectDrawable(view.getContext(), color, 8));
            } else if (view instanceof ImageView) {
                // A plain ImageView gets the same 8 dp rounded fill that tune items use behind
                // their icon.
                ViewEnabledWalker.setBackground(view, roundedRectDrawable(view.getContext(), color, 8));
            } else if (view instanceof RunModeItemView) {
                ((RunModeItemView) view).setTextColor(theme.primaryTextColor());
            }
            // Runs after the type-specific branch, so for SelectItemBg this flat color replaces
            // any rounded background set just above.
            if ("SelectItemBg".equals(tag)) {
                view.setBackgroundColor(theme.isDarkTheme() ? 0xFFF4F4F4 : 0x08FFFFFF);
            }
            return;
        }
        //borderStyle
        if ("borderStyle".equals(tag)) {
            if (view instanceof GradientStrokeLayout) {
                // Uses the same stroke arguments as the shape select items, so bordered layouts
                // and select items look alike.
                int color = theme.isDarkTheme() ? 0x14000000 : 0x14FFFFFF;

                ((GradientStrokeLayout) view).setStrokeStyle(color, color, 0x0D000000, 0xFF34FF69, 0xFFDCFF61);
            }
            return;
        }

        //edgeChecked
        if ("edgeChecked".equals(tag)) {
            // On the dark theme the unchecked color is black at 0x66 alpha rather than the primary
            // text color. The second color passed is a separate translucent value for each theme.
            int normalColor = theme.isDarkTheme() ? 0x66000000 : theme.primaryTextColor();
            if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, ColorStates.createColorList(normalColor, theme.isDarkTheme()
                        ? 0x4D000000 : 0x60FFFFFF));
            } else if (view instanceof AppCompatCheckBox) {
                ColorStateList stateList = ColorStates.createCheckedColorList(normalColor, theme.accentColor(),
                        theme.isDarkTheme() ? 0x4D000000 : 0x60FFFFFF);
                androidx.core.widget.CompoundButtonCompat.setButtonTintList((CompoundButton) view, stateList);
            }
            return;
        }

        // themeColor
        if ("themeColor".equals(tag) || "edgeThemeColor".equals(tag)) {
            // Branches are tried in order and the first matching type wins, so a view is tinted
            // one way only.
            if (view instanceof PlayStateView) {
                ((PlayStateView) view).setColor(theme.accentColor());
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(theme.accentColor());
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.accentColor());
            }
            // The edge variant also replaces the background with a theme-dependent flat fill after
            // tinting.
            if ("edgeThemeColor".equals(tag)) {
                view.setBackgroundColor(theme.isDarkTheme() ? 0xFFF4F4F4 : 0x08FFFFFF);
            }
            return;
        }

        // edgeSettingTitleColor
        if ("edgeSettingTitleColor".equals(tag) || "edgeSettingTitleColor2".equals(tag)) {
            // Title text is translucent black on the dark theme and translucent white otherwise.
            // The second tag also gets the same flat background as the other edge variants.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.isDarkTheme() ? 0x99000000 : 0xB3FFFFFF);
            }
            if ("edgeSettingTitleColor2".equals(tag)) {
                view.setBackgroundColor(theme.isDarkTheme() ? 0xFFF4F4F4 : 0x08FFFFFF);
            }
            return;
        }

        // equalizerTextExtra
        if ("equalizerTextExtra".equals(tag)) {
            // Only the normal color depends on the theme; the second color in the list is a fixed
            // grey.
            int normalColor = theme.isDarkTheme() ? 0x8A000000 : 0xB3FFFFFF;
            if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, ColorStates.createColorList(normalColor, 0xff808080));
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(ColorStates.createColorList(normalColor, 0xff808080));
            }
            return;
        }

        // volumeDialogIcon
        if ("volumeDialogIcon".equals(tag)) {
            // Applies to any view type, with a transparent normal state and a translucent white
            // press color on every theme.
            view.setBackground(
                    DrawableUtils.createSelector(
                            0, 0x1FFFFFFF));
            return;
        }

        // toolbar
        if ("toolbar".equals(tag)) {
            if (view instanceof Toolbar) {
                Toolbar toolbar = (Toolbar) view;
                // The navigation icon is tinted in place and set again so the toolbar shows the
                // tinted drawable; a toolbar without one only gets the title color.
                toolbar.setTitleTextColor(theme.primaryTextColor());
                Drawable navigationIcon = toolbar.getNavigationIcon();
                if (navigationIcon != null) {
                    androidx.core.graphics.drawable.DrawableCompat.setTintList(navigationIcon, ColorStateList.valueOf(theme.primaryTextColor()));
                    toolbar.setNavigationIcon(navigationIcon);
                }
            }
            return;
        }

        // toolbarSetting
        if ("toolbarSetting".equals(tag)) {
            // Only an AppWallAnimLayout is handled, and tintTextViews recolors its descendants in
            // black on the dark theme and white otherwise.
            if (view instanceof AppWallAnimLayout) {
                tintTextViews(view,
                        theme.isDarkTheme() ? 0xFF000000 : 0xFFFFFFFF);
            }
            return;
        }

        // mainTitleIcon
        if ("mainTitleIcon".equals(tag)) {
            // The view is cast without a type check, so anything tagged mainTitleIcon must be an
            // ImageView.
            ColorStateList stateList = ColorStates.createColorList(theme.primaryTextColor(), defaultTextColor());
            ImageViewCompat.setImageTintList((ImageView) view, stateList);

            // The press overlay is translucent black on the dark theme and translucent white
            // otherwise, over a transparent normal state.
            int pressColor = theme.isDarkTheme() ? 0x1F000000 : 0x1FFFFFFF;
            view.setBackground(DrawableUtils.createSelector(0, pressColor));
            return;
        }

        if ("edgeOrientationView".equals(tag)) {
            if (view instanceof TextView) {
                // ColorStateList uses the first spec a state matches, so a selected view shows the
                // black or white selected color even when disabled.
                ColorStateList textColor = new ColorStateList(
                        new int[][]{ColorStates.STATE_SELECTED, ColorStates.STATE_DISABLED, ColorStates.STATE_DEFAULT},
                        new int[]{theme.isDarkTheme() ? 0xFFFFFFFF : 0xFF000000, theme.normalTextColor(), theme.primaryTextColor()});
                ((TextView) view).setTextColor(textColor);
            } else if (view instanceof ImageView) {
                ColorStateList imageColor = new ColorStateList(
                        new int[][]{ColorStates.STATE_SELECTED, ColorStates.STATE_DISABLED, ColorStates.STATE_DEFAULT},
                        new int[]{theme.isDarkTheme() ? 0xFFFFFFFF : 0xFF000000, theme.normalTextColor(), theme.primaryTextColor()});
                ImageViewCompat.setImageTintList((ImageView) view, imageColor);
            } else {
                // Views that are neither text nor image get an 8 dp rounded background that turns
                // into an accent fill when selected.
                view.setBackground(gradientStateDrawable(view.getContext(),
                        theme.isDarkTheme() ? 0x14000000 : 0x14FFFFFF,
                        new int[]{theme.accentColor(), theme.accentColor()}, 8));
            }
            return;
        }

        //edgeColorItem
        if ("edgeColorItem".equals(tag)) {
            // Same selector as edgeOrientationView but with a 6 dp radius, and applied to every
            // view type before any text coloring.
            view.setBackground(gradientStateDrawable(view.getContext(),
                    theme.isDarkTheme() ? 0x14000000 : 0x14FFFFFF,
                    new int[]{theme.accentColor(), theme.accentColor()}, 6));
            if (view instanceof TextView) {
                ColorStateList textColor = new ColorStateList(
                        new int[][]{ColorStates.STATE_SELECTED, ColorStates.STATE_DISABLED, ColorStates.STATE_DEFAULT},
                        new int[]{theme.isDarkTheme() ? 0xFFFFFFFF : 0xFF000000, theme.normalTextColor(), theme.primaryTextColor()});
                ((TextView) view).setTextColor(textColor);
            }
            return;
        }

        //colorGroupItem
        if ("colorGroupItem".equals(tag)) {
            // The selected gradient uses two identical colors, so a selected item shows a flat
            // translucent black fill.
            view.setBackground(gradientStateDrawable(view.getContext(),
                    theme.isDarkTheme() ? 0x14000000 : 0x14FFFFFF,
                    new int[]{0x1A000000, 0x1A000000}, 8));
            return;
        }

        // holeRadioButton
        if ("holeRadioButton".equals(tag)) {
            int secondary = theme.normalTextColor();

            if (view instanceof RadioButton) {
                ((RadioButton) view).setTextColor(
                        ColorStates.createColorList(theme.primaryTextColor(), secondary));

                // Checked is the full accent, disabled is the normal grey, and the default is the
                // accent at alpha 128, so unchecked buttons look faded rather than grey.
                ColorStateList stateList = new ColorStateList(
                        new int[][]{ColorStates.STATE_CHECKED, ColorStates.STATE_DISABLED, ColorStates.STATE_DEFAULT},
                        new int[]{
                                theme.accentColor(),
                                theme.normalTextColor(),
                                ColorUtils.setAlphaComponent(theme.accentColor(), 128)
                        }
                );
                androidx.core.widget.CompoundButtonCompat.setButtonTintList((CompoundButton) view, stateList);
            }
            return;
        }

        // lightingToolbar
        if ("lightingToolbar".equals(tag)) {
            // Styles the toolbar exactly as the toolbar tag does.
            if (view instanceof Toolbar) {
                Toolbar toolbar = (Toolbar) view;
                toolbar.setTitleTextColor(theme.primaryTextColor());
                Drawable navigationIcon = toolbar.getNavigationIcon();
                if (navigationIcon != null) {
                    androidx.core.graphics.drawable.DrawableCompat.setTintList(navigationIcon, ColorStateList.valueOf(theme.primaryTextColor()));
                    toolbar.setNavigationIcon(navigationIcon);
                }
            }
            return;
        }

        // tabSelector
        if ("tabSelector".equals(tag)) {
            if (view instanceof TextView) {
                ColorStateList textColor = new ColorStateList(
                        new int[][]{ColorStates.STATE_SELECTED, ColorStates.STATE_DISABLED, ColorStates.STATE_DEFAULT},
                        new int[]{theme.isDarkTheme() ? 0xFFFFFFFF : 0xFF000000, theme.normalTextColor(), theme.primaryTextColor()});
                ((TextView) view).setTextColor(textColor);

                // Tabs get an 8 dp rounded accent fill when selected and the faint theme fill
                // otherwise. The same faint color is used for both the disabled and idle states.
                ViewEnabledWalker.setBackground(view, tabStateDrawable(view.getContext(),
                        theme.isDarkTheme() ? 0x14000000 : 0x14FFFFFF,
                        theme.accentColor(),
                        theme.isDarkTheme() ? 0x14000000 : 0x14FFFFFF));
            }
            return;
        }

        // Only tags that matched none of the blocks above reach here, and without a hook they are
        // ignored.
        if (hook != null) {
            hook.onApply(theme, tag, view);
        }
    }

    //---------------------------------------------------------------------------
    //
    // 内部工具
    //
    //---------------------------------------------------------------------------

    private static Drawable solidStateDrawable(int pressed, int normal) {
        // StateListDrawable uses the first added state that matches. Despite its name, the first
        // argument is the enabled color, and setState only gives the initial look until the view
        // supplies its own state.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(ColorStates.STATE_DISABLED, new ColorDrawable(normal));
        drawable.addState(ColorStates.STATE_ENABLED, new ColorDrawable(pressed));
        drawable.setState(ColorStates.STATE_ENABLED);
        return drawable;
    }

    /**
     * Public so other code can build the same selected-gradient item background. Selected views
     * get the gradient, and all others get a rounded fill of the normal color.
     */
    public static Drawable gradientStateDrawable(Context context, int normal,
                                                 int[] pressColors, int radius) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(ColorStates.STATE_SELECTED, gradientRoundedDrawable(context, pressColors, radius));
        drawable.addState(ColorStates.STATE_DEFAULT, roundedRectDrawable(context, normal, radius));
        drawable.setState(ColorStates.STATE_DEFAULT);
        return drawable;
    }

    private static Drawable roundedRectDrawable(Context context, int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        drawable.setColor(color);
        // The radius is given in dp and converted with DensityUtil, so corners look the same on
        // every screen density.
        drawable.setCornerRadius(DensityUtil.dpToPx(context, radiusDp));
        return drawable;
    }

    private static Drawable gradientRoundedDrawable(Context context, int[] colors, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        // The colors run from top-left to bottom-right, following the orientation set above.
        drawable.setColors(colors);
        drawable.setCornerRadius(DensityUtil.dpToPx(context, radiusDp));
        return drawable;
    }

    /**
     * The pressed argument is used for the disabled state, and no initial state is set, so the
     * view's own drawable state picks the layer.
     */
    private static Drawable tabStateDrawable(Context context, int idle, int accent, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(ColorStates.STATE_SELECTED, DrawableUtils.createRoundRect(DensityUtil.dpToPx(context, 8.0f), accent));
        drawable.addState(ColorStates.STATE_DISABLED, DrawableUtils.createRoundRect(DensityUtil.dpToPx(context, 8.0f), pressed));
        drawable.addState(ColorStates.STATE_DEFAULT, DrawableUtils.createRoundRect(DensityUtil.dpToPx(context, 8.0f), idle));
        return drawable;
    }

    private void tintTextViews(View view, int color) {
        // A view tagged "ignore" is skipped together with all its children.
        if ("ignore".equals(view.getTag())) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof Button) {
            ((Button) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            // the first child of the parent keeps its own colors
            if (!view.equals(((ViewGroup) view.getParent()).getChildAt(0))) {
                ((ImageView) view).setColorFilter(color);
            }
        } else {
            if (view instanceof EditText) {
                ((EditText) view).setTextColor(color);
                return;
            }

            // Only views that are not text or image views are descended into, so children of those
            // are never visited.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    tintTextViews(((ViewGroup) view).getChildAt(i), color);
                }
            }
        }
    }

    //---------------------------------------------------------------------------
    //
    // 整体应用
    //
    //---------------------------------------------------------------------------

    public interface ThemeViewHook {
        /**
         * Receives the theme passed to applyRecursive and the raw tag, which may be a non-String
         * object.
         */
        void onApply(Theme theme, Object tag, View view);
    }

    public void apply(View view) {
        // Uses the theme current at call time with no hook, so unrecognized tags are silently left
        // alone.
        applyRecursive(view, getTheme(), null);
    }

    public void applyWithHook(View view, ThemeViewHook hook) {
        applyRecursive(view, getTheme(), hook);
    }

    public void applyRecursive(View view, Theme theme, ThemeViewHook hook) {
        // Walks the tree in pre-order: a parent is styled before its children. An "ignore" tag
        // stops the walk for the whole subtree, and untagged views are only descended into.
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if ("ignore".equals(tag)) {
            return;
        }
        if (tag != null) {
            applyToView(view, theme, hook, tag);
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                applyRecursive(parent.getChildAt(i), theme, hook);
            }
        }
    }

    public void setThemeId(String themeId) {
        // The field is replaced first so listeners that read getTheme() during notification
        // already see the new theme. The id is then stored so the next process start recreates it,
        // and ThemeManager and the event bus are notified last.
        theme = Theme.forId(themeId);
        EqualizerPreferences.getInstance().setThemeType(themeId);
        ThemeManager.getInstance().notifyThemeChanged(theme);
        EventDispatcher.getInstance().post(new ThemeChangedEvent(theme));
    }
}
