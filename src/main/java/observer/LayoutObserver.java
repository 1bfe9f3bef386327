package observer;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Sizes a view once its width is known. Kind 4 (the sidebar album picture) keeps 16:9, so a width
 * of 320 px gives a height of 180 px. Removes itself after the first layout pass.
 */
public class LayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private final int kind;

    public LayoutObserver(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = width * 9 / 16;
        view.setLayoutParams(params);
    }
}
