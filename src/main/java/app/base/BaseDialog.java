package app.base;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;

import com.prisario.base.activity.BDialog;
import com.zenlelor.library.activity.base.BaseActivity;

import app.theme.ThemeApplier;

/**
 * Centered dialog whose subclasses give their background through getBackgroundDrawable, choose
 * whether the screen behind is dimmed, and style the window's system bars in onSetupWindow once
 * the dialog is created.
 */
public abstract class BaseDialog extends BDialog<BaseActivity> {

    protected abstract Drawable getBackgroundDrawable();

    @Override
    public Drawable createBackground() {
        return getBackgroundDrawable();
    }

    protected boolean shouldDimBackground() {
        return true;
    }

    @Override
    public float getDimAmount() {
        return shouldDimBackground() ? super.getDimAmount() : 0f;
    }

    /**
     * Dark status-bar icons on a light theme, light icons on a dark one.
     */
    protected boolean getStatusBarStyle() {
        return !ThemeApplier.getInstance().getTheme().isDarkTheme();
    }

    /**
     * Light navigation-bar icons, which stay readable on the dark bar the dialogs give it.
     */
    protected boolean getNavigationBarStyle() {
        return false;
    }

    /**
     * Called with the dialog's window right after the dialog is created; the window is left as
     * the theme made it unless a subclass styles it here.
     */
    public void onSetupWindow(Dialog dialog, Window window) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            onSetupWindow(dialog, window);
        }
        return dialog;
    }
}
