/*
 * Shows a bottom sheet dialog with an allow button and a cancel button. Either click dismisses it,
 * and only allow then opens the system notification access settings through AppIntents.
 * onCreateContentView wires both buttons to this dialog's onClick. It gives them rounded,
 * press-aware backgrounds whose corner radius comes from the button height dimension.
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
import app.equalizer.ui.AppIntents;
import app.equalizer.ui.ClickDebounce;
import app.res.DecorateDrawableLoader;
import app.theme.ThemeApplier;
import app.util.ColorStates;
import app.util.DrawableUtils;
import app.util.ViewEnabledWalker;

public class AccessFailedDialog extends BottomDialogBase implements View.OnClickListener {
    public static AccessFailedDialog newInstance() {
        AccessFailedDialog dialog = new AccessFailedDialog();
        return dialog;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        Drawable drawable = DecorateDrawableLoader.getDrawable(activity, R.drawable.bottom_dialog_bg);
        // Falls back to a transparent drawable when the decorated resource cannot be loaded, so
        // this method never returns null.
        return drawable != null ? drawable : new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notification_access_failed, container, false);

        TextView allow = (TextView) view.findViewById(R.id.allow);
        allow.setOnClickListener(this);

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        // Corner radius is a quarter of the button height, truncated by integer division: a 48px
        // height gives 12px, and a 50px height also gives 12px.
        int round = activity.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_button_height) / 4;

        StateListDrawable background = new StateListDrawable();
        int toolbarColor = ThemeApplier.getInstance().getTheme().toolbarColor();
        // The pressed state reuses the theme toolbar color with its alpha set to 200 out of 255.
        int toolbarColorDisabled = ColorUtils.setAlphaComponent(toolbarColor, 200);
        background.addState(ColorStates.STATE_PRESSED, DrawableUtils.createRoundDrawable(round, toolbarColorDisabled));
        background.addState(ColorStates.STATE_NORMAL, DrawableUtils.createRoundDrawable(round, toolbarColor));
        background.setState(ColorStates.STATE_NORMAL);
        ViewEnabledWalker.setBackground(allow, background);

        StateListDrawable background2 = new StateListDrawable();
        background2.addState(ColorStates.STATE_PRESSED, DrawableUtils.createRoundDrawable(round, 0xFF414347));
        background2.addState(ColorStates.STATE_NORMAL, DrawableUtils.createRoundDrawable(round, 0x26FFFFFF));
        background2.setState(ColorStates.STATE_NORMAL);
        ViewEnabledWalker.setBackground(cancel, background2);

        ViewEnabledWalker.setBackground(view.findViewById(R.id.allow_cover), DrawableUtils.createRoundDrawable(round, 0x1A000000));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive within the debounce window are ignored, so a quick double tap cannot
        // open the settings twice.
        if (ClickDebounce.isDoubleClick()) {
            return;
        }
        // Dismissed before the id check, so the dialog closes for either button and cancel needs
        // no further handling.
        dismiss();

        if (v.getId() == R.id.allow) {
            AppIntents.openNotificationAccessSettings(activity, 12590);
        }
    }
}
