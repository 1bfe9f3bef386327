package picker;

import com.zenlelor.library.view.colorpicker.ColorPickerView;

/**
 * Told each colour the colour picker moves to, as updateColor.
 */
public interface OnColorChangedListener extends ColorPickerView.OnColorChangedListener {
    void updateColor(int color);

    @Override
    default void onColorChanged(int newColor) {
        updateColor(newColor);
    }
}
