/*
 * Compound option view that inflates layout_lighting_screen_item, fills its icon and name from XML
 * attributes, and keeps an integer label that callers read back with getLabel. Stroke styling goes
 * to the inner GradientStrokeLayout, and the icon background and text color are set directly on
 * the inner views.
 */
package com.zenlelor.library.activity.model.edge;

import app.ui.attrs.AttrIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.view.GradientStrokeLayout;

import app.res.DecorateDrawableLoader;

import app.util.ViewEnabledWalker;

public class ShapeSelectItemView extends LinearLayout {
  private final GradientStrokeLayout strokeLayout;
  private final ImageView iconView;
  private final TextView nameView;
  private int label;

  public ShapeSelectItemView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    inflate(context, R.layout.layout_lighting_screen_item, this);
    strokeLayout = (GradientStrokeLayout) findViewById(R.id.gradientStrokeLayout);
    iconView = (ImageView) findViewById(R.id.screen_item_icon);
    nameView = (TextView) findViewById(R.id.screen_item_name);
    // Attribute indexes in AttrIds.ShapeSelectItemView are 1 icon, 0 label and 2 name; the label
    // defaults to 0, and the icon stays as inflated when index 1 is absent.
    if (attributeSet != null) {
      TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.ShapeSelectItemView);
      int resourceId = obtainStyledAttributes.getResourceId(1, -1);
      label = obtainStyledAttributes.getInt(0, 0);
      String string = obtainStyledAttributes.getString(2);
      obtainStyledAttributes.recycle();
      if (resourceId != -1) {
        iconView.setImageDrawable(DecorateDrawableLoader.getDrawable(context, resourceId));
      }
      nameView.setText(string);
    }
  }

  /**
   * The five arguments go unchanged to GradientStrokeLayout.setStrokeStyle; nothing happens when
   * the layout had no gradientStrokeLayout view.
   */
  public void setStrokeStyle(int i, int i2, int i3, int i4, int i5) {
    if (strokeLayout != null) {
      strokeLayout.setStrokeStyle(i, i2, i3, i4, i5);
    }
  }

  public int getLabel() {
    return label;
  }

  public void setIconBackground(Drawable drawable) {
    ViewEnabledWalker.setBackground(iconView, drawable);
  }

  public void setTextColor(ColorStateList colorStateList) {
    nameView.setTextColor(colorStateList);
  }
}
