/*
 * Slider row that shows a seek bar, a number mapped from the bar's position onto a min-to-max
 * range, and an optional link checkbox. The seek bar reports to this view, which updates the
 * number and forwards drag start and stop, user-made percent changes and checkbox toggles to one
 * OnSeekPercentChangedListener. Callers set the position as a fraction of the bar maximum with
 * setProgress or setProgressAnimation, and the listener gets fractions in the same form.
 */
package com.zenlelor.library.activity.model.edge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.view.HorizontalSeekBar2;

import app.util.ViewEnabledWalker;

import app.ui.attrs.AttrIds;

public class ShapeTuneItemView extends ConstraintLayout implements HorizontalSeekBar2.OnSeekBarChangeListener, View.OnClickListener {
  private final ImageView iconView;
  private final HorizontalSeekBar2 seekBar;
  private final TextView sizeView;
  private final LinearLayout checkboxParent;
  private final ImageView checkboxIcon;
  private final TextView checkboxText;
  private int minValue;
  private int maxValue;
  private OnSeekPercentChangedListener seekPercentListener;

  /**
   * Linear interpolation rounded to the nearest int, e.g. lerp(2, 10, 0.25f) gives round(2 + 8 *
   * 0.25) = 4; a percent outside 0 to 1 extrapolates past the ends.
   */
  public static int lerp(int i, int i2, float percent) {
    return Math.round(i + (i2 - i) * percent);
  }

  /**
   * Checked shows the unlink label and unchecked the link label; the listener hears about every
   * call, including programmatic ones through setCheckBox, not just clicks.
   */
  private void setCheckedState(boolean checked) {
    checkboxIcon.setSelected(checked);
    checkboxText.setText(checked ? R.string.edge_radius_unlink : R.string.edge_radius_link);
    OnSeekPercentChangedListener onSeekPercentChangedListener = seekPercentListener;
    if (onSeekPercentChangedListener != null) {
      onSeekPercentChangedListener.onCheckChanged(checkboxIcon, checked);
    }
  }

  public int getSeekBarMaxProgress() {
    return seekBar.getMax();
  }

  public void onClick(View view) {
    if (view == checkboxParent) {
      setCheckedState(!checkboxIcon.isSelected());
    }
  }

  @Override
  public void onProgressChanged(HorizontalSeekBar2 horizontalSeekBar, int i, boolean fromUser) {
    // The fraction is progress over the bar maximum, e.g. 25 of 100 gives 0.25, shown as lerp(min,
    // max, 0.25); the label updates on every change, but only user changes reach the listener.
    float max = ((float) i) / ((float) horizontalSeekBar.getMax());
    sizeView.setText(String.valueOf(lerp(minValue, maxValue, max)));
    if (fromUser) {
      OnSeekPercentChangedListener onSeekPercentChangedListener = seekPercentListener;
      if (onSeekPercentChangedListener != null) {
        onSeekPercentChangedListener.onPercentChanged(this, max);
      }
    }
  }

  @Override
  public void onSeekStart(HorizontalSeekBar2 horizontalSeekBar2) {
    // Drag start reports false and drag stop reports true as the stopped argument.
    OnSeekPercentChangedListener onSeekPercentChangedListener = seekPercentListener;
    if (onSeekPercentChangedListener != null) {
      onSeekPercentChangedListener.onDragStateChanged(this, false);
    }
  }

  @Override
  public void onSeekStop(HorizontalSeekBar2 horizontalSeekBar2) {
    OnSeekPercentChangedListener onSeekPercentChangedListener = seekPercentListener;
    if (onSeekPercentChangedListener != null) {
      onSeekPercentChangedListener.onDragStateChanged(this, true);
    }
  }

  public void setCheckBox(boolean checked) {
    setCheckedState(checked);
  }

  public void setIconBackground(Drawable drawable) {
    ViewEnabledWalker.setBackground(iconView, drawable);
  }

  public void setOnSeekPercentChangedListener(OnSeekPercentChangedListener onSeekPercentChangedListener) {
    seekPercentListener = onSeekPercentChangedListener;
  }

  public void setProgress(float percent) {
    // Fraction times the bar maximum is truncated, e.g. 0.257 with a maximum of 100 sets progress
    // 25.
    seekBar.setProgress((int) (((float) seekBar.getMax()) * percent));
  }

  public void setProgressAnimation(float percent) {
    seekBar.setProgressAnimation((int) (((float) seekBar.getMax()) * percent));
  }

  public ShapeTuneItemView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    inflate(context, R.layout.layout_lighting_full_item, this);
    iconView = (ImageView) findViewById(R.id.full_item_icon);
    TextView textView = (TextView) findViewById(R.id.full_item_name);
    seekBar = (HorizontalSeekBar2) findViewById(R.id.full_item_seekBar);
    seekBar.setOnSeekBarChangeListener(this);
    sizeView = (TextView) findViewById(R.id.full_item_size);
    checkboxParent = (LinearLayout) findViewById(R.id.full_item_checkbox_parent);
    checkboxParent.setOnClickListener(this);
    checkboxIcon = (ImageView) findViewById(R.id.full_item_checkbox);
    checkboxText = (TextView) findViewById(R.id.full_item_checkbox_text);
    // Attribute indexes in AttrIds.ShapeTuneItemView are 1 icon, 4 name, 3 minimum (default 0), 2
    // maximum (default 10) and 0 checkbox shown (default false). Without attributes both range
    // ends stay 0, so the number always reads 0.
    if (attributeSet != null) {
      TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.ShapeTuneItemView);
      int resourceId = obtainStyledAttributes.getResourceId(1, -1);
      String string = obtainStyledAttributes.getString(4);
      int i = obtainStyledAttributes.getInt(3, 0);
      int max = obtainStyledAttributes.getInt(2, 10);
      boolean showCheckbox = obtainStyledAttributes.getBoolean(0, false);
      obtainStyledAttributes.recycle();
      if (resourceId != -1) {
        iconView.setImageDrawable(app.res.DecorateDrawableLoader.getDrawable(context, resourceId));
      }
      textView.setText(string);
      // INVISIBLE rather than GONE keeps the checkbox's space in the layout when it is hidden.
      checkboxParent.setVisibility(showCheckbox ? View.VISIBLE : View.INVISIBLE);
      minValue = i;
      maxValue = max;
    }
  }

  public interface OnSeekPercentChangedListener {
    void onDragStateChanged(View view, boolean stopped);

    void onPercentChanged(View view, float percent);

    void onCheckChanged(ImageView checkboxView, boolean checked);
  }
}
