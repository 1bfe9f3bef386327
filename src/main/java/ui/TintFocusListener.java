package ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints a field's background with the focus colour while it has focus and the normal colour
 * otherwise.
 */
public class TintFocusListener implements View.OnFocusChangeListener {
    private final Drawable background;
    private final int focusedColor;
    private final int normalColor;

    public TintFocusListener(Drawable background, int focusedColor, int normalColor) {
        this.background = background;
        this.focusedColor = focusedColor;
        this.normalColor = normalColor;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DrawableCompat.setTint(background, hasFocus ? focusedColor : normalColor);
    }
}
