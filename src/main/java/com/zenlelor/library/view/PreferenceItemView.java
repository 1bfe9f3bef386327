/*
 * Builds its children in code from styled attributes. A title and a summary are stacked in a
 * weighted column, with an optional SwitchCompat at the end. Keyed rows become clickable; each tap
 * inverts the stored boolean, shows it on the switch and passes the new value to the listener.
 * Rows without a key show the view's selected state on the switch instead.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import audio.volume.booster.sound.equalizer.R;

import util.Preferences;

/**
 * A settings row: a title, an optional summary and an optional switch. A row with a preference
 * key shows that boolean preference on its switch; tapping it flips the preference and tells the
 * listener. A switch row without a key shows the row's selected state.
 */
public class PreferenceItemView extends LinearLayout implements View.OnClickListener {

    public interface OnPreferenceChangedListener {
        void onPreferenceChanged(PreferenceItemView view, boolean checked);
    }

    /**
     * Always created, even when no summary attribute is given, so setSummery and setSummeryVisible
     * can always reach it.
     */
    private final TextView summeryView;
    private SwitchCompat switchView;
    private final String key;
    private final boolean defValue;
    private OnPreferenceChangedListener listener;

    public PreferenceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Every attribute is read before recycle(); the TypedArray must not be used after that
        // call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceItemView);
        String title = a.getString(R.styleable.PreferenceItemView_piv_title);
        String summery = a.getString(R.styleable.PreferenceItemView_piv_summery);
        key = a.getString(R.styleable.PreferenceItemView_piv_key);
        defValue = a.getBoolean(R.styleable.PreferenceItemView_piv_default, false);
        boolean hasSwitch = a.getBoolean(R.styleable.PreferenceItemView_piv_switch, false);
        a.recycle();

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        summeryView = new TextView(context);
        summeryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        summeryView.setText(summery);
        // With no summary attribute, the summary line is hidden and takes no space.
        summeryView.setVisibility(summery == null ? GONE : VISIBLE);
        texts.addView(titleView);
        texts.addView(summeryView);
        // Width 0 with weight 1 lets the text column fill the space the switch leaves, which
        // pushes the switch to the end of the row.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (hasSwitch) {
            switchView = new SwitchCompat(context);
            switchView.setTag("switchCompat");
            // The switch cannot be clicked or focused, so the row's own click handler decides its
            // state.
            switchView.setClickable(false);
            switchView.setFocusable(false);
            addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (key != null) {
            // Only keyed rows get a click listener; a row without a key does not react to taps
            // here.
            setOnClickListener(this);
            refresh();
        }
    }

    public void setOnPreferenceChangedListener(OnPreferenceChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the stored preference again.
     */
    public void refresh() {
        // A keyed row without a switch still flips its preference on click but shows nothing.
        if (key != null && switchView != null) {
            switchView.setChecked(Preferences.getInstance().getBoolean(key, defValue));
        }
    }

    public void setSummery(int resId) {
        // Setting a summary always makes it visible, even if it had been hidden.
        summeryView.setText(resId);
        summeryView.setVisibility(VISIBLE);
    }

    public void setSummeryVisible(boolean visible) {
        summeryView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Keyed rows ignore the selected state, so it cannot overwrite the preference shown on
        // their switch.
        if (key == null && switchView != null) {
            switchView.setChecked(selected);
        }
    }

    @Override
    public void onClick(View v) {
        // The stored value, or defValue if none is stored, is inverted and written back. With
        // default false and nothing stored, true is written, and the listener then receives true.
        boolean checked = !Preferences.getInstance().getBoolean(key, defValue);
        Preferences.getInstance().putBoolean(key, checked);
        refresh();
        if (listener != null) {
            listener.onPreferenceChanged(this, checked);
        }
    }
}
