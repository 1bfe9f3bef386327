/*
 * Builds a bottom sheet that lists nine boost levels as radio rows, marks the current level, and
 * caps the sheet at 55% of the screen height. createContentView inflates the rows and stores the
 * root in contentView2. It then measures that root to size the scroll area, and getPeekHeight
 * measures it again for the sheet's peek. A layout listener later scrolls to the selected row, and
 * each row gets its own BoostLevelListener carrying this dialog and the row's level.
 */
package com.zenlelor.library.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import audio.volume.booster.sound.equalizer.R;

import boost.BoostMaxLevels;

import callback.SkinCallback;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import helper.BoostMaxHelper;

import java.util.Locale;

import listener.BoostLevelListener;
import listener.ScrollToSelectedListener;

import skin.SkinManager;

import screen.DpUtils;

public class DialogBoostMax extends BaseBottomSheetDialog {

    /**
     * Kept so that measureContentHeight can measure the content after createContentView. It is
     * null until then, which makes the measured height 0.
     */
    public View contentView2; // inflate 后存一份，用于测量
    public LinearLayout itemList;
    public BoostMaxHelper boostMaxHelper;


    /**
     * Measures at the exact screen width with no height limit, which gives the content's natural
     * height. Returns 0 before contentView2 is set.
     */
    public int measureContentHeight() {
        if (contentView2 == null) {
            return 0;
        }
        int screenWidth = DpUtils.getDisplayMetrics(activity, true).widthPixels;
        contentView2.measure(
                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        return contentView2.getMeasuredHeight();
    }

    @Override
    public int getPeekHeight() {
        int screenHeight = DpUtils.getDisplayMetrics(activity, true).heightPixels;
        int half = (int) (screenHeight * 0.55f);
        int h = measureContentHeight();
        // Example: a screen 2000 px tall gives half = 1100. Content measuring 1400 peeks at 1100,
        // and content measuring 900 uses WRAP_CONTENT.
        return h > half
                ? half
                : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_boost_max, container, false);
        itemList = view.findViewById(R.id.dialog_boost_max_list);


        int cur = BoostMaxLevels.getCurrentLevel();
        View scrollTarget = null; // 记录当前选中项，弹出后滚动到此

        // Reads the first nine entries of BoostMaxLevels.levels, so that array needs at least
        // nine.
        for (int i = 0; i < 9; i++) {
            int level = BoostMaxLevels.levels[i];
            View item = inflater.inflate(R.layout.item_boost_max, itemList, false);

            TextView text = item.findViewById(R.id.item_boost_max_label);
            // If the string lookup or formatting throws, the label keeps its layout text.
            try {
                if (level == 0) {
                    text.setText(getString(R.string.boost_max_gain_value_auto));
                } else {
                    String tip = getString(R.string.boost_max_gain_value);
                    text.setText(String.format(Locale.ROOT, tip, level));
                }
            } catch (Exception ignore) {
            }

            item.findViewById(R.id.item_boost_max_radio).setSelected(level == cur);
            item.findViewById(R.id.item_boost_max_label).setSelected(level == cur);

            item.setOnClickListener(new BoostLevelListener(this, level));
            itemList.addView(item);
            // If several entries equal cur, the last one becomes the scroll target.
            if (level == cur) {
                scrollTarget = item;
            }
        }
        // Must be set before measureContentHeight below, which returns 0 while this is null.
        contentView2 = view;
        NestedScrollView scroll = view.findViewById(R.id.dialog_boost_max_scroll);
        if (scroll != null) {
            int targetHeight;

            // cap the scroll area so the dialog stays within 55% of the screen height
            int screenHeight = DpUtils.getDisplayMetrics(activity, true).heightPixels;
            int half = (int) (screenHeight * 0.55f);
            int h = measureContentHeight();
            if (h > half) {
                ViewGroup.LayoutParams params = scroll.getLayoutParams();
                // This is the height outside the scroll view, and the scroll view gets what
                // remains of the 55% budget. Example: h = 1400, scroll measured at 1200 and half =
                // 1100 leave 200 outside and a scroll height of 900. The result is clamped at 0 if
                // the outside part alone exceeds half.
                int non_scroller_height = h - (scroll.getMeasuredHeight());
                targetHeight = half - non_scroller_height;
                targetHeight = Math.max(0, targetHeight);
                params.height = targetHeight;
                scroll.setLayoutParams(params);
            }
        }


        NestedScrollView scrollView = view.findViewById(R.id.dialog_boost_max_scroll);
        if (scrollView != null && scrollTarget != null) {
            final NestedScrollView finalScrollView = scrollView;
            final View finalTarget = scrollTarget;
            // Registered on the view tree, so the scroll to the selected row runs once layout has
            // positioned it.
            finalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToSelectedListener(this, finalScrollView, finalTarget));
        }


        SkinManager.getInstance().applySkinWithCallback(view, new SkinCallback(3));
        return view;
    }
}
