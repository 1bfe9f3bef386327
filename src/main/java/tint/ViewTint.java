package tint;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/**
 * Tints an image view's drawable with state-dependent colours.
 */
public class ViewTint {

    public static void tint(ImageView view, ColorStateList colors) {
        ImageViewCompat.setImageTintList(view, colors);
    }
}
