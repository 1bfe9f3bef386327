/*
 * Single-choice group built from views in the inflated hierarchy. onFinishInflate collects them
 * into items in traversal order and makes this class their click listener. A click selects that
 * item, deselects the rest and then notifies listener. selectedIndex mirrors the selected position
 * and can also be set from code without a callback, and setEnabled is passed on to each collected
 * item.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import listener.OnSingleSelectListener;

import java.util.ArrayList;

public class EqualizerSingleGroup2 extends ConstraintLayout implements View.OnClickListener {

    public final ArrayList<View> items = new ArrayList<>();

    public int selectedIndex = -1;

    public OnSingleSelectListener listener;

    /** The edge lighting header's listener: asked before a tap selects, then told the item. */
    public SingleSelectListener selectListener;

    public EqualizerSingleGroup2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Clearing first keeps items from gaining duplicates if this runs again.
        items.clear();
        collectItems(this);
    }

    public final void collectItems(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            // The tag check comes first, so a ViewGroup tagged "SelectItem" becomes one item and
            // its children are not scanned. Untagged groups are searched recursively, untagged
            // TextViews (and their subclasses) are added directly, and other views are skipped.
            if ("SelectItem".equals(child.getTag())) {
                child.setOnClickListener(this);
                items.add(child);
            } else if (child instanceof ViewGroup) {
                collectItems((ViewGroup) child);
            } else if (child instanceof TextView) {
                child.setOnClickListener(this);
                items.add(child);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Clicking the already-selected item does nothing and fires no callback.
        if (v.isSelected()) {
            return;
        }

        int index = -1;

        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            if (item == v) {
                index = i;
                break;
            }
        }

        if (selectListener != null && selectListener.onGroupSelectIntercept(this, index)) {
            return;
        }

        // Every item is updated, not just the old and new ones, so at most one stays selected.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == index);
        }

        selectedIndex = index;

        if (listener != null) {
            listener.onItemSelected(v, index);
        }
        if (selectListener != null) {
            selectListener.onItemSelected(v, index);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        for (int i = 0; i < items.size(); i++) {
            items.get(i).setEnabled(enabled);
        }
    }

    public void setSelectIndex(int index) {
        // Unlike onClick, this never calls listener. An index outside 0..items.size()-1, such as
        // -1, clears every selection, and an unchanged index reapplies nothing.
        if (selectedIndex != index) {
            selectedIndex = index;

            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(index == i);
            }
        }
    }

    public void setOnSingleSelectListener(OnSingleSelectListener listener) {
        this.listener = listener;
    }

    public void setOnSingleSelectListener(SingleSelectListener listener) {
        this.selectListener = listener;
    }

    /** Marks the item at selectedIndex, and only that one. */
    public void refreshSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == selectedIndex);
        }
    }

    public interface SingleSelectListener {
        /** Asked first; true keeps the selection as it is. */
        boolean onGroupSelectIntercept(EqualizerSingleGroup2 group, int selectIndex);

        void onItemSelected(View itemView, int position);
    }
}
