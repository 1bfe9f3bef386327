/*
 * Builds a row of round swatches from the stored edge colours, with a grey "+" at the end, and
 * opens the colour picker or the name dialog for the view that was tapped. Each swatch's tag is
 * its index into `stored`, which the click handlers use to find its entity. The "+" has no tag,
 * and that is how onClick tells it apart. While attached, the view puts `reload` in
 * ScreenEffectController's observers, so whatever runs them rebuilds the row and syncs the
 * checkbox. refresh always throws away every child and builds the row again from scratch.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.dialog.DialogColorPicker;
import com.zenlelor.library.dialog.DialogEdgeName;
import com.zenlelor.library.entity.EdgeEntity;

import java.util.List;

import app.equalizer.ui.EdgeNames;
import app.equalizer.ui.EqualizerPreferences;
import app.util.DensityUtil;
import data.EdgeRepository;
import entity.ColorEntity;
import lighting.ScreenEffectController;

/**
 * Row of the user's own edge colours (the colortab table) and a "+" to add one. Tapping a colour
 * edits it, a long press renames it, both through the colour dialogs; the colours are shown
 * selected while custom colours are in use.
 */
public class EdgeColorGroup extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Kept in a field so that the same Runnable instance is added on attach and removed on detach;
     * a new lambda at removal would not match the one in the list.
     */
    private final Runnable reload = () -> refresh(true);
    /**
     * Snapshot from the last refresh; swatch tags index into it, so it must only be replaced
     * together with a rebuild of the swatches.
     */
    private List<EdgeEntity> stored;

    public EdgeColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // False because the view has no parent during construction, so there is no checkbox to
        // reach yet.
        refresh(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and removed on detach, so a detached row is not rebuilt
        // and is not kept in the observer list.
        ScreenEffectController.getInstance().observers.add(reload);
    }

    @Override
    protected void onDetachedFromWindow() {
        ScreenEffectController.getInstance().observers.remove(reload);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        ColorEntity entity;
        int fromType;
        // Only the "+" view is left without a tag; every swatch gets an Integer index.
        if (v.getTag() == null) {
            // "+": a new colour under the next free name
            entity = new ColorEntity();
            entity.name = EdgeNames.nextEdgeName(stored);
            entity.color = Color.RED;
            // fromType 0 goes with a new entity and 1 with an existing one, so the dialog's bundle
            // tells the two cases apart.
            fromType = 0;
        } else {
            // The tag unboxes to the swatch's position in `stored` at the time of the last
            // refresh.
            entity = EdgeRepository.toColorEntity(stored.get((Integer) v.getTag()));
            fromType = 1;
        }
        DialogColorPicker dialog = new DialogColorPicker();
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", entity);
        bundle.putInt("fromType", fromType);
        dialog.setArguments(bundle);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        dialog.showSafely(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
    }

    @Override
    public boolean onLongClick(View v) {
        DialogEdgeName dialog = new DialogEdgeName();
        Bundle bundle = new Bundle();
        // Only swatches get a long-click listener, so the tag here is never null.
        bundle.putParcelable("entity", EdgeRepository.toColorEntity(stored.get((Integer) v.getTag())));
        dialog.setArguments(bundle);
        dialog.showSafely(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    /**
     * Shows the stored colours again, selected while custom colours are in use. With syncCheckBox
     * the "default colors" box beside the row is set to match too.
     */
    public void refresh(boolean syncCheckBox) {
        boolean custom = EqualizerPreferences.getInstance().isCustomColor();
        // The list is read again before the views are rebuilt, so the new tags match the new list.
        stored = EdgeRepository.getInstance().list();
        removeAllViews();
        // Each child is a 36 dp square with 6 dp on every side. At density 3 that is 108 px with
        // 18 px margins.
        int size = DensityUtil.dp2px(getContext(), 36.0f);
        int margin = DensityUtil.dp2px(getContext(), 6.0f);
        for (int i = 0; i < stored.size(); i++) {
            View swatch = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(stored.get(i).getColor());
            swatch.setBackground(drawable);
            swatch.setTag(i);
            swatch.setContentDescription(stored.get(i).getName());
            swatch.setOnClickListener(this);
            swatch.setOnLongClickListener(this);
            // While custom colours are on, every swatch is marked selected and drawn 1.2 times
            // larger. Otherwise all of them stay at normal size.
            swatch.setSelected(custom);
            swatch.setScaleX(custom ? 1.2f : 1.0f);
            swatch.setScaleY(custom ? 1.2f : 1.0f);
            addView(swatch, params(size, margin));
        }
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setGravity(Gravity.CENTER);
        add.setTextColor(Color.WHITE);
        GradientDrawable addBackground = new GradientDrawable();
        addBackground.setShape(GradientDrawable.OVAL);
        addBackground.setColor(Color.GRAY);
        add.setBackground(addBackground);
        add.setOnClickListener(this);
        addView(add, params(size, margin));
        // The checkbox stands for default colours, so it is set to the inverse of `custom`. It is
        // looked up among the parent's views, which only works once the row is attached to a
        // parent View.
        if (syncCheckBox && getParent() instanceof View) {
            View box = ((View) getParent()).findViewById(R.id.color_checkbox);
            if (box instanceof CheckBox) {
                ((CheckBox) box).setChecked(!custom);
            }
        }
    }

    /**
     * Square child params of size × size with the same margin on all four sides.
     */
    private static LayoutParams params(int size, int margin) {
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
