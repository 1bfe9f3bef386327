package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import audio.volume.booster.sound.equalizer.R;

import app.equalizer.ui.EqualizerPreferences;
import app.util.DensityUtil;
import lighting.ScreenEffectController;

/**
 * Row of colour sets for the edge lighting. Tapping one makes it the custom colours (and unticks
 * the "default colors" box beside the row); the chosen set is shown selected while custom colours
 * are in use.
 */
public class EdgeColorGroup extends LinearLayout implements View.OnClickListener {
    private static final int[][] COLOR_SETS = {
            {0xFFFF1744, 0xFFFF9100},
            {0xFF00E5FF, 0xFF2979FF},
            {0xFF76FF03, 0xFF00E676},
            {0xFFD500F9, 0xFFFF4081},
            {0xFFFFEA00, 0xFFFF3D00, 0xFFD500F9},
    };

    public EdgeColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = DensityUtil.dp2px(context, 36.0f);
        int margin = DensityUtil.dp2px(context, 6.0f);
        for (int i = 0; i < COLOR_SETS.length; i++) {
            View swatch = new View(context);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLOR_SETS[i]);
            drawable.setShape(GradientDrawable.OVAL);
            swatch.setBackground(drawable);
            swatch.setTag(i);
            swatch.setOnClickListener(this);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(swatch, params);
        }
        refresh(false);
    }

    @Override
    public void onClick(View v) {
        ScreenEffectController.getInstance().setCustomColors(COLOR_SETS[(Integer) v.getTag()]);
        refresh(true);
    }

    /**
     * Marks the set that matches the stored custom colours, none while the defaults are in use.
     * With syncCheckBox the "default colors" box beside the row is set to match too.
     */
    public void refresh(boolean syncCheckBox) {
        boolean custom = EqualizerPreferences.getInstance().isCustomColor();
        String stored = EqualizerPreferences.getInstance().getString(ScreenEffectController.KEY_CUSTOM_COLORS, "");
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            boolean selected = custom && stored.equals(join(COLOR_SETS[i]));
            swatch.setSelected(selected);
            swatch.setScaleX(selected ? 1.2f : 1.0f);
            swatch.setScaleY(selected ? 1.2f : 1.0f);
        }
        if (syncCheckBox && getParent() instanceof View) {
            View box = ((View) getParent()).findViewById(R.id.color_checkbox);
            if (box instanceof CheckBox) {
                ((CheckBox) box).setChecked(!custom);
            }
        }
    }

    private static String join(int[] colors) {
        StringBuilder builder = new StringBuilder();
        for (int color : colors) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(color);
        }
        return builder.toString();
    }
}
