/*
 * Connects the library's bottom-sheet hooks to two abstract methods. createBackground and
 * createContentView each pass straight through to the method a subclass must supply, with the
 * arguments unchanged.
 */
package app.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

/**
 * Bottom sheet dialog whose subclasses give their background and content view through
 * getBackgroundDrawable and onCreateContentView.
 */
public abstract class BottomDialogBase extends BaseBottomSheetDialog {

    protected abstract Drawable getBackgroundDrawable();

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public Drawable createBackground() {
        return getBackgroundDrawable();
    }

    /**
     * The result of onCreateContentView is returned unchanged as the sheet's content.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }
}
