package pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager page listener whose scroll report leaves out the page position.
 */
public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    void onPageScrolled(float positionOffset, int positionOffsetPixels);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(positionOffset, positionOffsetPixels);
    }
}
