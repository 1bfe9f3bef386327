/*
 * Walks the TabLayout's first child, the strip that holds the tab views, and sets the same margins
 * on every tab.
 */
package h4;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/** Puts the given spacing left and right of each tab (run once the tabs exist). */
public class TabSpacingRunnable implements Runnable {
    private final TabLayout tabLayout;
    private final int leftRightSpacing;
    private final int topBottomSpacing;

    public TabSpacingRunnable(TabLayout tabLayout, int leftRightSpacing, int topBottomSpacing) {
        this.tabLayout = tabLayout;
        this.leftRightSpacing = leftRightSpacing;
        this.topBottomSpacing = topBottomSpacing;
    }

    @Override
    public void run() {
        // Must run after the tabs exist, because it reads the strip's children as they are at that
        // moment.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // The cast expects the strip's children to use margin-capable layout params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            params.setMargins(leftRightSpacing, topBottomSpacing, leftRightSpacing, topBottomSpacing);
            // Setting the params back requests a new layout, so the margins take effect.
            tab.setLayoutParams(params);
        }
    }
}
