package listener;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import com.zenlelor.library.dialog.DialogBoostMax;

/**
 * After the first layout of the boost-max sheet, scrolls its list so the selected row is in view.
 */
public class ScrollToSelectedListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final DialogBoostMax dialog;
    private final NestedScrollView scrollView;
    private final View target;

    public ScrollToSelectedListener(DialogBoostMax dialog, NestedScrollView scrollView, View target) {
        this.dialog = dialog;
        this.scrollView = scrollView;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        scrollView.scrollTo(0, target.getTop());
    }
}
