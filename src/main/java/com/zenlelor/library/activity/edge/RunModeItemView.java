/*
 * Compound tile view that inflates layout_run_mode_item and fills its background container, icon,
 * name and selection marker from XML attributes or setters. The integer id read from attributes is
 * returned by both getItemId, which IdItem requires, and getLabel, and setItemId can replace it.
 * setSelected keeps the marker image in step with the view's selected state.
 */
package com.zenlelor.library.activity.edge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import app.ui.attrs.AttrIds;

import app.res.DecorateDrawableLoader;

import q1.IdItem;

import app.util.DensityUtil;
import app.util.ViewEnabledWalker;

import app.theme.ThemeApplier;

public class RunModeItemView extends LinearLayout implements IdItem {
  private final FrameLayout bgContainer;
  private final ImageView iconView;
  private final TextView nameView;
  private final ImageView selectedView;
  private int itemId;

  public RunModeItemView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    inflate(context, R.layout.layout_run_mode_item, this);
    bgContainer = (FrameLayout) findViewById(R.id.screen_item_bg);
    iconView = (ImageView) findViewById(R.id.screen_item_icon);
    nameView = (TextView) findViewById(R.id.screen_item_name);
    selectedView = (ImageView) findViewById(R.id.item_selected);
    // Attribute indexes in AttrIds.RunModeItemView are 1 icon, 0 background, 2 item id and 3 name;
    // -1 marks an absent resource. The TypedArray is recycled once the plain values are copied
    // out, before the drawables load.
    if (attributeSet != null) {
      TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.RunModeItemView);
      int resourceId = obtainStyledAttributes.getResourceId(1, -1);
      int resourceId2 = obtainStyledAttributes.getResourceId(0, -1);
      itemId = obtainStyledAttributes.getInt(2, 0);
      String string = obtainStyledAttributes.getString(3);
      obtainStyledAttributes.recycle();
      if (resourceId != -1) {
        iconView.setImageDrawable(DecorateDrawableLoader.getDrawable(context, resourceId));
      }
      if (resourceId2 != -1) {
        bgContainer.setBackground(DecorateDrawableLoader.getDrawable(context, resourceId2));
      }
      nameView.setText(string);
    }
  }

  @Override
  public int getItemId() {
    return itemId;
  }

  public int getLabel() {
    return itemId;
  }

  /**
   * A value of -1 draws a default tile: an 8 dp rounded rectangle filled with one of two fixed
   * colors, picked by whether the current theme is dark. Any other value is used as a background
   * resource id.
   */
  public void setBg(int i) {
    if (bgContainer != null) {
      if (i == -1) {
        boolean isDarkTheme = ThemeApplier.getInstance().getTheme().isDarkTheme();
        int i2 = isDarkTheme ? 335544320 : 352321535;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(getContext(), 8.0f));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(i2);
        ViewEnabledWalker.setBackground(bgContainer, gradientDrawable);
        return;
      }
      bgContainer.setBackgroundResource(i);
    }
  }

  public void setIcon(int i) {
    if (iconView != null) {
      iconView.setImageResource(i);
    }
  }

  public void setIconBackground(Drawable drawable) {
    bgContainer.setBackground(drawable);
  }

  public void setItemId(int i) {
    itemId = i;
  }

  /**
   * The marker is hidden whenever the view is not selected, so setSelected(false) hides it right
   * after super updates the state.
   */
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    ViewEnabledWalker.setHidden(selectedView, !selected);
  }

  public void setText(int i) {
    if (nameView != null) {
      nameView.setText(i);
    }
  }

  public void setTextColor(int i) {
    nameView.setTextColor(i);
  }
}
