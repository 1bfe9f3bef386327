/*
 * Shows a help dialog whose image and message are chosen by the target argument, with a cancel
 * button and a primary button that both only close it. Target 0 shows the max-volume image and
 * message, and target 1 shows the help album with the failed tip; other values leave the layout's
 * defaults. Both buttons get rounded state-list backgrounds: grey for cancel, and the theme's
 * primary text color for the primary button, made translucent while pressed.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseDialog;

import app.util.ColorStates;
import app.util.DensityUtil;
import app.util.ViewEnabledWalker;

import app.theme.ThemeApplier;

public class HelpDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Read from the arguments in onCreateView; stays 0 when no arguments are set, which selects
     * the max-volume content.
     */
    private int target;

    public static HelpDialog newInstance(int type) {
        HelpDialog dialog = new HelpDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("target", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            target = getArguments().getInt("target");
        }

        View rootView = inflater.inflate(R.layout.dialog_help, container, false);
        View cancel = rootView.findViewById(R.id.dialog_button_cancel);
        cancel.setOnClickListener(this);
        View primary = rootView.findViewById(R.id.dialog_button_ok);
        primary.setOnClickListener(this);

        ImageView album = rootView.findViewById(R.id.dialog_album);
        TextView message = rootView.findViewById(R.id.dialog_message);
        if (target == 0) {
            album.setImageResource(R.drawable.dialog_max_volume);
            message.setText(R.string.volume_max_message1);

        } else if (target == 1) {
            album.setImageResource(R.drawable.dialog_help_album);
            message.setText(R.string.zenlelor_failed_tip);
        }

        // Pressed is added before enabled because a StateListDrawable picks the first entry that
        // matches, and a pressed button is usually also enabled.
        int[] pressed = ColorStates.PRESSED;
        int[] enabled = ColorStates.ENABLED;
        StateListDrawable cancelBg = new StateListDrawable();
        cancelBg.addState(pressed, roundedBackground(activity, 0xFF414347));
        cancelBg.addState(enabled, roundedBackground(activity, 0xFF4E5155));
        cancelBg.setState(enabled);
        ViewEnabledWalker.applyBackground(cancel, cancelBg);

        int accent = ThemeApplier.getInstance().getTheme().primaryTextColor();
        // Uses the same color with alpha forced to 200 of 255 for the pressed state.
        int pressedAccent = ColorUtils.setAlphaComponent(accent, 200);
        StateListDrawable primaryBg = new StateListDrawable();
        primaryBg.addState(pressed, roundedBackground(activity, pressedAccent));
        primaryBg.addState(enabled, roundedBackground(activity, accent));
        primaryBg.setState(enabled);
        ViewEnabledWalker.applyBackground(primary, primaryBg);

        return rootView;
    }

    /**
     * Each call returns a new GradientDrawable filled with the color, with 10 dp corners converted
     * to pixels for the context's density, so every state holds its own shape instance.
     */
    private static Drawable roundedBackground(Context context, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(DensityUtil.dp2px(context, 10.0f));
        return shape;
    }

    @Override
    public void onClick(View v) {
        // Every click, whichever button was tapped, only dismisses the dialog; no result is
        // reported to anyone.
        dismiss();
        if (v.getId() != R.id.dialog_button_cancel) {
            v.getId();
        }
    }
}
