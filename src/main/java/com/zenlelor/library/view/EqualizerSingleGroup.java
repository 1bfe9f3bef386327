package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import listener.OnSingleSelectListener;

/**
 * The volume pages' preset row: its TextViews (or views tagged "SelectItem") are the items. A tap
 * first asks the listener (which may show a warning and stop it), then selects that item alone
 * and reports its index.
 */
public class EqualizerSingleGroup extends LinearLayout implements View.OnClickListener {

    public final ArrayList<View> items = new ArrayList<>();
    public int selectedIndex = -1;
    public OnSingleSelectListener listener;

    public EqualizerSingleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        items.clear();
        collectItems(this);
    }

    private void collectItems(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if ("SelectItem".equals(child.getTag()) || (child instanceof TextView)) {
                child.setOnClickListener(this);
                items.add(child);
            } else if (child instanceof ViewGroup) {
                collectItems((ViewGroup) child);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int index = items.indexOf(v);
        if (v.isSelected() || index < 0) {
            return;
        }
        if (listener != null && listener.onSingleGroupClick(this, v, index)) {
            return;
        }
        select(index);
    }

    /** Selects the item and reports it; the warning tasks call this once the user agrees. */
    public void select(int index) {
        setSelectIndex(index);
        if (listener != null) {
            listener.onSingleGroupSelected(index);
        }
    }

    /** Selects without a callback; an index outside the items clears the selection. */
    public void setSelectIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == index);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (View item : items) {
            item.setEnabled(enabled);
        }
    }

    public void setOnSingleSelectListener(OnSingleSelectListener listener) {
        this.listener = listener;
    }
}
