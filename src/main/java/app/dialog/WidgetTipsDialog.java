/*
 * Shows a paged walkthrough of four widget tips, each an image in a ViewPager with its text below,
 * plus previous and next buttons and a row of dot indicators. onCreateView builds the tips list,
 * hands it to the pager adapter, adds one dot per tip, then calls onPageSelected(0) itself to set
 * up the first page. Every later page change, by swipe or through the buttons in onClick, goes
 * through onPageSelected. That method moves the selected dot, swaps the text and enables or
 * disables the buttons at either end. The root layout's ratio is reset on each configuration
 * change.
 */
package app.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.music.view.square.SquareFrameLayout;
import manager.PlayerPrefs;
import square.SquareRatio;

import java.util.ArrayList;
import java.util.List;

import com.zenlelor.library.activity.base.BaseDialog;

import app.util.ColorStates;
import app.util.ConfigUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.action.DialogActions;

public class WidgetTipsDialog extends BaseDialog implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageView prevButton;

    private ImageView nextButton;

    private ViewPager pager;

    private TextView tipsText;

    private List<TipItem> tips;

    private LinearLayout indicatorContainer;

    private SquareFrameLayout squareLayout;

    /**
     * Picks 0.5625 in landscape and 1.56 otherwise and applies it to the root layout. Does nothing
     * before onCreateView has stored that layout.
     */
    private void updateSquareRatio(Configuration configuration) {
        if (squareLayout != null) {
            float ratio = ConfigUtils.isLandscape(configuration) ? 0.5625f : 1.56f;
            SquareRatio sr = PlayerPrefs.createSquareRatio(ratio, 0);
            squareLayout.setSquare(sr);
        }
    }

    protected Drawable getBackgroundDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF);
        drawable.setCornerRadius(DensityUtil.dp2px(activity, 10.0F));
        return drawable;
    }

    @Override
    public void onClick(View v) {
        int position;
        // Each arrow moves one page and returns without paging when the target would fall outside
        // 0 to size-1. For example, next on page 3 of four tips gives 4, which is rejected.
        switch (v.getId()) {
            case R.id.dialog_widget_left: {
                position = pager.getCurrentItem() - 1;
                if (position < 0) {
                    return;
                }
                break;
            }
            case R.id.dialog_widget_right: {
                position = pager.getCurrentItem() + 1;
                if (position >= tips.size()) {
                    return;
                }
                break;
            }
            default: {
                return;
            }
        }

        pager.setCurrentItem(position);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSquareRatio(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_widget, container, false);
        // The inflated root must be a SquareFrameLayout, since it is cast directly.
        squareLayout = (SquareFrameLayout) view;
        updateSquareRatio(activity.getResources().getConfiguration());
        squareLayout.setBackground(DrawableUtils.createRoundSelector(Color.WHITE, Color.WHITE, DensityUtil.dp2px(activity, 10.0F)));
        tipsText = (TextView) view.findViewById(R.id.tips);
        prevButton = (ImageView) view.findViewById(R.id.dialog_widget_left);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) view.findViewById(R.id.dialog_widget_right);
        nextButton.setOnClickListener(this);
        pager = (ViewPager) view.findViewById(R.id.dialog_widget_pager);
        pager.addOnPageChangeListener(this);
        TipPagerAdapter adapter = new TipPagerAdapter();
        pager.setAdapter(adapter);

        tips = new ArrayList<>();
        tips.add(new TipItem(R.string.dlg_add_widget_tips_1, R.drawable.widget_tips_01));
        tips.add(new TipItem(R.string.dlg_add_widget_tips_2, R.drawable.widget_tips_02));
        tips.add(new TipItem(R.string.dlg_add_widget_tips_3, R.drawable.widget_tips_03));
        tips.add(new TipItem(R.string.dlg_add_widget_tips_4, R.drawable.widget_tips_04));
        // The tips are added after the adapter is attached, so setTips notifies the pager of the
        // four pages.
        adapter.setTips(tips);

        indicatorContainer = (LinearLayout) view.findViewById(R.id.dialog_widget_indicator);

        int indicatorSize = DensityUtil.dp2px(activity, 6.0F);
        int indicatorMargin = DensityUtil.dp2px(activity, 10.0F);
        // Adds one 6dp dot per tip, with a 10dp left margin on every dot but the first, so four
        // tips take 4 times 6 plus 3 times 10, or 54dp.
        for (int i = 0; i < tips.size(); i++) {
            AppCompatImageView indicator = new AppCompatImageView(activity);
            indicator.setImageResource(R.drawable.shape_indicator_circle);
            ImageViewCompat.setImageTintList(indicator, ColorStates.createSelectedColors(0xFF1C1C1C, 0xFF858585));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            if (i > 0) {
                params.leftMargin = indicatorMargin;
            }
            indicatorContainer.addView(indicator, params);
        }

        ImageViewCompat.setImageTintList(prevButton, ColorStates.createEnabledColors(0xDE000000, 0x66000000));
        ImageViewCompat.setImageTintList(nextButton, ColorStates.createEnabledColors(0xDE000000, 0x66000000));

        // Must run after the tips and dots exist, since it reads both. It sets the first page's
        // text, dot and buttons by hand.
        onPageSelected(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Notifies DialogActions before the base class tears the view down.
        DialogActions.onDialogDestroyed(activity);
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            View child = indicatorContainer.getChildAt(i);
            child.setSelected(i == position);
        }
        tipsText.setText(tips.get(position).textRes);
        // Previous is disabled on the first page and next on the last, so with four tips, page 3
        // enables only previous.
        prevButton.setEnabled(position > 0);
        nextButton.setEnabled(position < tips.size() - 1);
    }

    private class TipPagerAdapter extends PagerAdapter {
        /**
         * Holds its own copy of the tips, so later changes to the dialog's list do not reach the
         * pager.
         */
        private final List<TipItem> tips = new ArrayList<>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return tips.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TipItem item = tips.get(position);
            // Each page is a fresh ImageView added to the container and returned as the page key.
            // isViewFromObject matches that key by identity, and destroyItem removes it.
            ImageView view = (ImageView) getLayoutInflater().inflate(R.layout.dialog_widget_item, container, false);
            view.setImageResource(item.imageRes);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void setTips(List<TipItem> tips) {
            this.tips.clear();
            this.tips.addAll(tips);
            notifyDataSetChanged();
        }
    }

    private class TipItem {
        private int imageRes;

        private int textRes;

        /**
         * Takes the text resource before the image resource, the reverse of the field order.
         */
        public TipItem(int textRes, int imageRes) {
            this.textRes = textRes;
            this.imageRes = imageRes;
        }
    }
}
