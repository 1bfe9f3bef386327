/*
 * Shows a bottom sheet with a single allow button; tapping it closes the sheet and starts an
 * activity for result through AppIntents. The button gets an accent-colored state-list background
 * with corners a quarter of the button height, plus a translucent dark cover view on top. The
 * sheet background falls back to transparent when the decorative drawable cannot be loaded.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import audio.volume.booster.sound.equalizer.R;

import app.base.BottomDialogBase;

import app.res.DecorateDrawableLoader;

import app.util.ColorStates;
import app.util.DrawableUtils;
import app.util.ViewEnabledWalker;

import app.equalizer.ui.AppIntents;
import app.equalizer.ui.ClickDebounce;
import app.theme.ThemeApplier;

public class NotificationAccessDialog extends BottomDialogBase implements View.OnClickListener {

    public static NotificationAccessDialog newInstance() {
        return new NotificationAccessDialog();
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        Drawable bg = DecorateDrawableLoader.load(activity, R.drawable.bottom_dialog_bg);
        // Substitutes a transparent ColorDrawable for a null load result, so the base class never
        // receives null.
        return bg != null ? bg : new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_notification_access, container, false);
        TextView primary = root.findViewById(R.id.allow);
        primary.setOnClickListener(this);

        // Uses integer division: a 48 px button height gives 12 px corners.
        int cornerRadius = activity.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_button_height) / 4;
        int accent = ThemeApplier.getInstance().getTheme().accentColor();
        // Uses the accent with alpha forced to 200 of 255, drawn while the button is pressed.
        int pressedAccent = ColorUtils.setAlphaComponent(accent, 200);

        int[] pressed = ColorStates.PRESSED;
        int[] enabled = ColorStates.ENABLED;
        // The pressed entry comes first because a StateListDrawable uses the first state set that
        // matches.
        StateListDrawable primaryBg = new StateListDrawable();
        primaryBg.addState(pressed, DrawableUtils.roundedRect((float) cornerRadius, pressedAccent));
        primaryBg.addState(enabled, DrawableUtils.roundedRect((float) cornerRadius, accent));
        primaryBg.setState(enabled);
        ViewEnabledWalker.applyBackground(primary, primaryBg);
        ViewEnabledWalker.applyBackground(root.findViewById(R.id.allow_cover),
                DrawableUtils.roundedRect((float) cornerRadius, 0x1A000000));

        return root;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickDebounce reports as double clicks are dropped entirely, with no dismiss
        // and no launch.
        if (ClickDebounce.isDoubleClick()) return;
        dismiss();
        if (v.getId() == R.id.allow) {
            AppIntents.openForResult(activity, 12590);
        }
    }
}
