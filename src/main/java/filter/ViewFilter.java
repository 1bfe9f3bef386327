package filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewEnabledWalker;

/**
 * Tells a ViewEnabledWalker walk which views it leaves alone, by kind. 26: the equalizer band
 * list, whose adapter sets each row's enabled state itself (a row stays clickable while the
 * equalizer is off, to show the "turn it on" tip).
 */
public class ViewFilter implements ViewEnabledWalker.ViewPredicate<View> {
    private final int kind;

    public ViewFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(View view) {
        if (kind == 26) {
            return view instanceof RecyclerView;
        }
        return false;
    }
}
