package compat;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public class ViewUtils {
    /**
     * Lets the listener adjust the view to the window insets and asks for them at once.
     */
    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        ViewCompat.requestApplyInsets(view);
    }
}
