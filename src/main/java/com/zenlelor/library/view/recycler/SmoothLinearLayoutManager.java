/*
 * Horizontal LinearLayoutManager whose addView(child) override sets the child's left and right margins
 * from spacing before delegating. It computes one shared gap so a set number of items fills the
 * usable width, and caches it in spacing with the width and count it came from. The first item
 * gets startPadding, the last gets endPadding, and others get the gap on their trailing side,
 * mirrored for right-to-left. If spacing is null or any check fails, the child is passed on with
 * its margins untouched.
 */
package com.zenlelor.library.view.recycler;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import spacing.SpacingConfig;

public class SmoothLinearLayoutManager extends LinearLayoutManager {

    public final Rect tempRect = new Rect();
    public SpacingConfig spacing;

    public SmoothLinearLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    @Override
    public final void addView(View child) {
        if (spacing == null || !(child.getParent() instanceof RecyclerView)) {
            super.addView(child);
            return;
        }

        ViewGroup.LayoutParams lpRaw = child.getLayoutParams();
        if (!(lpRaw instanceof RecyclerView.LayoutParams)) {
            super.addView(child);
            return;
        }

        RecyclerView parentView = (RecyclerView) child.getParent();
        RecyclerView.Adapter<?> adapter = parentView.getAdapter();

        if (adapter == null || spacing.itemWidth <= 0) {
            super.addView(child);
            return;
        }

        int parentWidth = parentView.getMeasuredWidth();
        // Falls back to getWidth while no measured width exists yet.
        if (parentWidth <= 0) {
            parentWidth = parentView.getWidth();
        }

        int paddingWidth = parentWidth - parentView.getPaddingLeft() - parentView.getPaddingRight();
        if (paddingWidth <= 0) {
            super.addView(child);
            return;
        }

        int totalItems = adapter.getItemCount();

        // Recompute the gap between items only when the width or item count changed
        if (paddingWidth != spacing.lastWidth || totalItems != spacing.lastItemCount) {
            // With 10 items, 5.5 item widths and 5 gaps share the width minus startPadding only.
            // For example, width 1000, startPadding 20 and itemWidth 150 give (1000-20-825)/5 =
            // 31. Otherwise 5 items and 4 gaps share it minus both paddings. For example, paddings
            // 20 and 20 give (1000-40-750)/4 = 52.5, rounded to 53.
            boolean tenItems = totalItems == 10;
            float visibleItems = tenItems ? 5.5f : 5.0f;
            int gapCount = tenItems ? 5 : 4;
            int edges = tenItems ? spacing.startPadding : spacing.startPadding + spacing.endPadding;
            // Clamped at 0, so when the items alone exceed the space the gap is 0 rather than a
            // negative margin.
            spacing.itemSpacing = Math.max(0,
                    Math.round((paddingWidth - edges - visibleItems * spacing.itemWidth) / gapCount));
            spacing.lastWidth = paddingWidth;
            spacing.lastItemCount = totalItems;
        }

        int position = RecyclerView.NO_POSITION;

        // Position comes from the layout position, then from the adapter position if that gives NO_POSITION. If both do, the
        // margins are left as they are.
        RecyclerView.ViewHolder vh = parentView.getChildViewHolder(child);
        if (vh != null) {
            position = vh.getLayoutPosition();
        }

        // fallback
        if (position == RecyclerView.NO_POSITION) {
            vh = parentView.getChildViewHolder(child);
            if (vh != null) {
                position = vh.getAbsoluteAdapterPosition();
            }
        }

        if (position == RecyclerView.NO_POSITION) {
            super.addView(child);
            return;
        }

        boolean isRtl = parentView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // First item gets the start padding, last item the end padding, others the gap
        tempRect.setEmpty();
        int start = position == 0 ? spacing.startPadding : 0;
        // A single item is both first and last, so position 0 gets startPadding and endPadding.
        int end = position == totalItems - 1 ? spacing.endPadding : spacing.itemSpacing;
        if (isRtl) {
            // In right-to-left layout the leading side is the right, so startPadding goes to
            // rightMargin and the gap to leftMargin.
            tempRect.right = start;
            tempRect.left = end;
        } else {
            tempRect.left = start;
            tempRect.right = end;
        }

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) lpRaw;
        // Margins are written into the layout params before super.addView, so that call sees the new
        // values.
        lp.leftMargin = tempRect.left;
        lp.rightMargin = tempRect.right;

        super.addView(child);
    }
}
