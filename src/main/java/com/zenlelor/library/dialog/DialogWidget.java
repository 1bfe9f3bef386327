/*
 * Shows a walkthrough of four pages, each a WidgetTip of text and image, inside a rounded card
 * whose aspect ratio depends on orientation. The tips list drives three things that must stay in
 * step: the pager adapter's items, one dot indicator per tip, and the bounds used by the arrow
 * buttons. onPageSelected syncs the dots, tip text and arrow enabled state to a page, and
 * onCreateView also calls it once for the first page. onConfigurationChanged reapplies the aspect
 * ratio when the configuration changes, and onDestroy removes the activity from ActivityRegistry.
 */
package com.zenlelor.library.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseDialog;
import com.prisario.music.view.square.SquareFrameLayout;

import manager.PlayerPrefs;

import java.util.ArrayList;

import square.SquareRatio;

import com.zenlelor.library.activity.base.BaseActivity;

import screen.DpUtils;

import pager.OnPageChangeListener;

import widget.WidgetPagerAdapter;
import widget.WidgetTip;

import app.theme.ThemeApplier;

import tint.ViewTint;

import color.ColorHelper;

import registry.ActivityRegistry;

public class DialogWidget extends BaseDialog implements View.OnClickListener, OnPageChangeListener {

    public TextView tipsText;
    public ImageView leftButton, rightButton;
    public LinearLayout indicatorLayout;
    public ViewPager pager;
    public ArrayList<WidgetTip> tips;
    public SquareFrameLayout squareLayout;

    /** Shows the widget tips over the activity, at most one at a time per activity. */
    public static void open(BaseActivity activity) {
        if (ActivityRegistry.register(activity)) {
            new DialogWidget().showSafely(activity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_widget, container, false);

        ThemeApplier.getInstance().apply(view);

        // The root of dialog_widget must be a SquareFrameLayout for this cast to hold.
        squareLayout = (SquareFrameLayout) view;
        Configuration configuration = ((BaseActivity) activity).getResources().getConfiguration();
        if (squareLayout != null) {
            // Uses a ratio of 9/16 in landscape and 39/25 otherwise; onConfigurationChanged
            // applies the same rule again.
            SquareRatio squareRatio = PlayerPrefs.createSquareRatio(DpUtils.isLandscape(configuration) ? 9f / 16 : 39f / 25, 0);
            squareLayout.setSquare(squareRatio);
        }

        squareLayout.setBackground(DpUtils.createRoundBackground(
                DpUtils.dp2px(activity, 10),
                Color.WHITE,
                Color.WHITE));
        tipsText = view.findViewById(R.id.tips);
        leftButton = view.findViewById(R.id.dialog_widget_left);
        leftButton.setOnClickListener(this);
        rightButton = view.findViewById(R.id.dialog_widget_right);
        rightButton.setOnClickListener(this);
        pager = view.findViewById(R.id.dialog_widget_pager);
        pager.addOnPageChangeListener(this);
        WidgetPagerAdapter adapter = new WidgetPagerAdapter(this);
        pager.setAdapter(adapter);
        tips = new ArrayList<>();
        tips.add(new WidgetTip(R.string.dlg_add_widget_tips_1, R.drawable.widget_tips_01));
        tips.add(new WidgetTip(R.string.dlg_add_widget_tips_2, R.drawable.widget_tips_02));
        tips.add(new WidgetTip(R.string.dlg_add_widget_tips_3, R.drawable.widget_tips_03));
        tips.add(new WidgetTip(R.string.dlg_add_widget_tips_4, R.drawable.widget_tips_04));
        // The adapter's list is replaced with the tips, so the pages and the indicator dots below
        // come from the same four entries.
        adapter.items.clear();
        adapter.items.addAll(tips);
        adapter.notifyDataSetChanged();
        indicatorLayout = view.findViewById(R.id.dialog_widget_indicator);
        int indicatorSize = DpUtils.dp2px(activity, 6);
        int margin = DpUtils.dp2px(activity, 10);
        // One dot per tip, each 6 dp square, with a 10 dp gap before every dot except the first.
        for (int i = 0; i < tips.size(); i++) {
            AppCompatImageView indicator = new AppCompatImageView(activity);
            indicator.setImageResource(R.drawable.shape_indicator_circle);
            ViewTint.tint(indicator, DpUtils.mixColor(0xFF1C1C1C, 0xFF858585));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            if (i > 0) {
                params.leftMargin = margin;
            }
            indicatorLayout.addView(indicator, params);
        }

        // Arrow icons are black on the white card under every theme. A copy at alpha 0x66 is
        // made, and both colours go into the tint, while onPageSelected sets each arrow's enabled
        // state.
        int iconColor = 0xFF_00_00_00;
        int colorEnabled = ColorHelper.withAlpha(iconColor, 0x66);
        ViewTint.tint(leftButton, DpUtils.blendColor(iconColor, colorEnabled));
        ViewTint.tint(rightButton, DpUtils.blendColor(iconColor, colorEnabled));

        // Sets the dots, text and arrows for the first page before any page change is reported.
        onPageSelected(0);
        return view;
    }


    @Override
    public final void onDestroy() {
        // Removes the activity from ActivityRegistry before the base class tears the dialog down.
        ActivityRegistry.unregister(activity);
        super.onDestroy();
    }

    /**
     * Only page selection matters here, so scroll progress is ignored.
     */
    @Override
    public final void onPageScrolled(float position, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Only the dot at position ends up selected.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setSelected(i == position);
        }
        tipsText.setText(tips.get(position).textRes);
        // With four tips, the left arrow is disabled on page 0 and the right arrow on page 3.
        leftButton.setEnabled(position > 0);
        rightButton.setEnabled(position < tips.size() - 1);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.dialog_widget_left) {
            // Bounds are checked here as well, so the pager never receives an index outside 0 to
            // tips.size() - 1.
            int index = pager.getCurrentItem() - 1;
            if (index < 0) return;
            pager.setCurrentItem(index);
        } else if (v.getId() == R.id.dialog_widget_right) {
            int index = pager.getCurrentItem() + 1;
            if (index >= tips.size()) return;
            pager.setCurrentItem(index);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (squareLayout != null) {
            // Same ratio rule as in onCreateView, computed from the new configuration so that
            // rotating the device reshapes the card.
            SquareRatio squareRatio = PlayerPrefs.createSquareRatio(DpUtils.isLandscape(newConfig) ? 9f / 16 : 39f / 25, 0);
            squareLayout.setSquare(squareRatio);
        }
    }
}
