/*
 * Shows a bottom sheet built on BottomDialogBase that asks the user to confirm something about
 * maximum volume. onCreateContentView inflates the layout, points both buttons at this class's
 * onClick and paints them with rounded state-list backgrounds; the corner radius comes from the
 * button height dimension, and the confirm color follows the current theme accent. A tap first
 * dismisses the sheet and then reports through the optional ResultListener: true for the cancel
 * button and false for the ok button. The caller supplies the listener through setListener;
 * without one, the sheet simply closes.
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

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;

import audio.volume.booster.sound.equalizer.R;

import app.base.BottomDialogBase;

import app.res.DecorateDrawableLoader;

import app.util.ColorStates;
import app.util.DrawableUtils;
import app.util.ViewEnabledWalker;

import app.theme.ThemeApplier;

public class BottomMaxVolumeDialog extends BottomDialogBase implements View.OnClickListener {

    private ResultListener listener;

    public static BottomMaxVolumeDialog newInstance() {
        return new BottomMaxVolumeDialog();
    }

    /**
     * Returns true when findFragmentByTag finds any fragment under the tag, so a caller can check
     * before adding another sheet with the same tag.
     */
    public static boolean hasFragmentWithTag(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag) != null;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        // Falls back to a transparent ColorDrawable when the loader yields null, so the base class
        // always receives a non-null background.
        Drawable bg = DecorateDrawableLoader.load(activity, R.drawable.bottom_dialog_bg);
        return bg != null ? bg : new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_max_volume, container, false);

        View noBtn = root.findViewById(R.id.dialog_button_cancel);
        noBtn.setOnClickListener(this);
        View yesBtn = root.findViewById(R.id.dialog_button_ok);
        yesBtn.setOnClickListener(this);
        View yesColorCover = root.findViewById(R.id.dialog_button_ok_color_cover);

        // Uses a quarter of the button height in pixels, with integer division truncating: a 50 px
        // button gives 12 px corners.
        int cornerRadius = activity.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_button_height) / 4;
        int[] pressed = ColorStates.PRESSED;
        int[] enabled = ColorStates.ENABLED;
        // A StateListDrawable uses the first entry whose state set matches, so the pressed entry
        // is added before the enabled one; in the reverse order, an enabled button would never
        // show its pressed color.
        StateListDrawable cancelBg = new StateListDrawable();
        cancelBg.addState(pressed, DrawableUtils.roundedRect((float) cornerRadius, 0xFF414347));
        cancelBg.addState(enabled, DrawableUtils.roundedRect((float) cornerRadius, 0x26FFFFFF));
        cancelBg.setState(enabled);
        ViewEnabledWalker.applyBackground(noBtn, cancelBg);

        int accent = ThemeApplier.getInstance().getTheme().accentColor();
        // Keeps the same accent but forces alpha to 200 of 255, giving a slightly see-through tint
        // for the pressed ok button.
        int pressedAccent = ColorUtils.setAlphaComponent(accent, 200);
        StateListDrawable ok = new StateListDrawable();
        ok.addState(pressed, DrawableUtils.roundedRect((float) cornerRadius, pressedAccent));
        ok.addState(enabled, DrawableUtils.roundedRect((float) cornerRadius, accent));
        ok.setState(enabled);
        ViewEnabledWalker.applyBackground(yesBtn, ok);

        // Draws a translucent black rounded overlay with the same radius on the cover view that
        // sits over the ok button.
        ViewEnabledWalker.applyBackground(yesColorCover,
                DrawableUtils.roundedRect((float) cornerRadius, 0x1A000000));

        return root;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so the listener runs once the sheet is already closing;
        // with no listener, the tap only closes it.
        dismiss();
        if (v.getId() == R.id.dialog_button_cancel) {
            if (listener == null) return;
            listener.onResult(true);
        } else if (v.getId() == R.id.dialog_button_ok) {
            if (listener == null) return;
            listener.onResult(false);
        }
    }

    public interface ResultListener {
        void onResult(boolean cancelled);
    }
}
