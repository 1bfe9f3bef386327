/*
 * Tints an EditText's background by focus state. setFocusTint applies the unfocused colour at
 * once, then swaps SRC_ATOP colour filters in a focus listener. setDefaultTint uses white when
 * unfocused and the theme accent colour when focused.
 */
package app.equalizer.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import androidx.core.graphics.drawable.DrawableCompat;

import app.theme.ThemeApplier;

public class EditTextTint {
    
    public static void setFocusTint(EditText editText, final int unfocusedColor, final int focusedColor) {
        final Drawable background = editText.getBackground();
        // Without a background there is nothing to tint, so no focus listener is installed either.
        if (background == null) {
            return;
        }

        // The first tint goes through DrawableCompat. Later focus changes set colour filters on
        // the same drawable instance captured above.
        DrawableCompat.setTint(background, unfocusedColor);
        // This replaces any focus listener already set on the view.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                if (hasFocus) {
                    background.setColorFilter(focusedColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    background.setColorFilter(unfocusedColor, PorterDuff.Mode.SRC_ATOP);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setDefaultTint(EditText editText) {
        setFocusTint(editText, Color.WHITE, ThemeApplier.getInstance().getTheme().accentColor());
    }
}
