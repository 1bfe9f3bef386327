package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import q1.IdItem;

/**
 * A row of single-choice items that carry an id (IdItem, e.g. the run modes). A tap asks the
 * listener first, then selects the item and reports it; selection from code reports nothing.
 */
public class EqualizerSingleIdGroup extends LinearLayout implements View.OnClickListener {
    private final ArrayList<View> items = new ArrayList<>();
    private int selectId = -1;
    private SingleSelectIdListener listener;

    public EqualizerSingleIdGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        items.clear();
        collectItems(this);
    }

    private void collectItems(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof IdItem) {
                child.setOnClickListener(this);
                items.add(child);
            } else if (child instanceof ViewGroup) {
                collectItems((ViewGroup) child);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            return;
        }
        int id = ((IdItem) v).getItemId();
        if (listener != null && listener.onRunModeSelectIntercept(this, id)) {
            return;
        }
        setSelectId(id);
        if (listener != null) {
            listener.onItemSelected(v, items.indexOf(v));
        }
    }

    public void setSelectId(int id) {
        selectId = id;
        refreshSelection();
    }

    /** Marks the item whose id is the selected id, and only that one. */
    public void refreshSelection() {
        for (View item : items) {
            item.setSelected(((IdItem) item).getItemId() == selectId);
        }
    }

    public void setOnSingleSelectListener(SingleSelectIdListener listener) {
        this.listener = listener;
    }

    public interface SingleSelectIdListener {
        /** Asked first; true keeps the selection as it is. */
        boolean onRunModeSelectIntercept(EqualizerSingleIdGroup group, int selectId);

        void onItemSelected(View itemView, int position);
    }
}
