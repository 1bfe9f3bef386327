/*
 * Builds and shows a drop-down list of equalizer effects anchored to a view, highlighting the
 * effect EffectManager reports as current. showAt loads the effects, sizes the popup from the
 * widest name, creates the adapter that refresh later updates, and scrolls to the selected row
 * once the list is laid out. Tapping an unselected row dismisses the popup and applies that
 * effect. Long-pressing any row dismisses it and opens SaveEffectDialog for that effect. dismiss,
 * isShowing and updatePopupLayout check popupWindow before use, and refresh checks effectAdapter.
 */
package app.dialog;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;
import entity.EffectEntity;
import model.EqualizerEffect;

import java.util.List;

import app.theme.Theme;
import app.theme.ThemeApplier;

import app.audio.EffectManager;

import app.res.DecorateDrawableLoader;

import app.layout.PopupSizeUtils;

import app.popup.EffectPopupWindow;

import app.util.ColorStates;
import app.util.ConfigUtils;
import app.util.DensityUtil;
import app.util.IntUtils;
import app.util.ListUtils;
import app.util.ViewEnabledWalker;

public class EffectPopupMenu {

    private final BaseActivity activity;
    private final LayoutInflater inflater;

    private EffectAdapter effectAdapter;

    /**
     * Row of the current effect in the list after the first entry is dropped. It is -1 until a
     * match is found, and a load that finds no match leaves it unchanged.
     */
    private int selectedIndex = -1;

    private EffectPopupWindow popupWindow;

    public EffectPopupMenu(BaseActivity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Returns null when the manager has no effects. Otherwise it removes index 0 from the list it
     * got back and records where the current effect sits: with effects [A, B, C] and C current,
     * the result is [B, C] and selectedIndex becomes 1.
     */
    private List<EffectEntity> loadEffects() {
        List<EffectEntity> effects = EffectManager.getInstance().getEffects();
        if (effects.isEmpty()) {
            return null;
        }
        // The first effect is not listed in the popup
        effects.remove(0);
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getId() == EffectManager.getInstance().getCurrentEffect().getId()) {
                selectedIndex = i;
                break;
            }
        }
        return effects;
    }

    public void refresh() {
        // Does nothing before showAt has created the adapter, or when no effects exist.
        if (loadEffects() != null && effectAdapter != null) {
            effectAdapter.setEffects(loadEffects());
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Measures each name at 14sp with anti-aliased text and adds a fixed 68dp, converted to
     * pixels, to the widest one. The sum is truncated to an int.
     */
    protected int measureMaxWidth(List<EffectEntity> effects) {
        float maxWidth = 0;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtil.sp2px(activity, 14.0F));
        for (EffectEntity effect : effects) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(effect.getName(activity)));
        }
        return (int) (maxWidth + DensityUtil.dp2px(activity, 68.0F));
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Acts only while the popup is showing. It switches the window's mode, then re-applies the
     * current width and a height recomputed for the anchor.
     */
    public void updatePopupLayout(int paramNum, View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setMode(paramNum);
            popupWindow.update(anchor, popupWindow.getWidth(), popupWindow.getHeightFor(anchor));
        }
    }

    public void showAt(View anchor, int paramNum) {
        // An empty effect list shows nothing and leaves any earlier popup and adapter in place.
        List<EffectEntity> effects = loadEffects();
        if (effects == null) {
            return;
        }
        int screenWidth = ConfigUtils.getScreenWidth(activity);
        int screenHeight = ConfigUtils.getScreenHeight(activity);
        ConfigUtils.getStatusBarHeight(activity);
        ListView listView = new ListView(activity);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setScrollBarSize(DensityUtil.dp2px(activity, 2.0F));
        // The adapter is kept in a field so refresh can swap in a newly loaded list while the
        // popup is open.
        listView.setAdapter(effectAdapter = new EffectAdapter(effects));

        // The measured width is clamped with the anchor width and 66% of the screen width, e.g.
        // 712px for a 1080px screen.
        int popupWidth = PopupSizeUtils.clamp(measureMaxWidth(effects), anchor.getWidth(), (int) (screenWidth * 0.66f));
        popupWindow = new EffectPopupWindow(activity, paramNum);
        popupWindow.setContentView(listView);
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, together with the background drawable set below, lets
        // a touch outside the window dismiss it.
        popupWindow.setFocusable(true);
        int slideColor = ThemeApplier.getInstance().getTheme().sliderColor();
        popupWindow.setBackgroundDrawable(DecorateDrawableLoader.getDrawable(activity, slideColor));
        popupWindow.setAnimationStyle(R.style.popup_window_anim_style);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Placed directly under the anchor with no offset, aligned to the anchor's end edge.
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the scroll runs after the list has been attached and laid out. A
                // selectedIndex of -1 becomes 0, so the list starts at the top when nothing
                // matched.
                listView.setSelectionFromTop(Math.max(selectedIndex, 0), 0);
            }
        });
    }

    private class EffectAdapter extends BaseAdapter {
        private List<EffectEntity> effects;

        public EffectAdapter(List<EffectEntity> effects) {
            this.effects = effects;
        }

        @Override
        public EffectEntity getItem(int position) {
            return effects.get(position);
        }

        public void setEffects(List<EffectEntity> effects) {
            this.effects = effects;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ListUtils.size(effects);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids shift whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EffectViewHolder holder;
            // A recycled row reuses the holder stored in its tag. Only new rows inflate the item
            // layout and build a holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_effect_item, parent, false);
                holder = new EffectViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (EffectViewHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }

        private class EffectViewHolder implements View.OnClickListener, View.OnLongClickListener {
            private final View itemView;
            private final ImageView iconView;
            private final TextView nameView;
            private EffectEntity effect;

            EffectViewHolder(View itemView) {
                this.itemView = itemView;
                this.iconView = (ImageView) itemView.findViewById(R.id.effect_item_icon);
                this.nameView = (TextView) itemView.findViewById(R.id.effect_item_name);

                // The name text and icon tint both follow the row's selected state, built from the
                // theme's accent color and slider track color.
                Theme theme = ThemeApplier.getInstance().getTheme();
                int selectedColor = theme.accentColor();
                int normalColor = theme.sliderTrackColor();
                nameView.setTextColor(ColorStates.createSelectedColors(normalColor, selectedColor));
                ImageViewCompat.setImageTintList(iconView, ColorStates.createSelectedColors(normalColor, selectedColor));

                itemView.setTag(this);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            private boolean isItemView(View view) {
                return view == itemView;
            }

            void bind(EffectEntity item) {
                this.effect = item;
                iconView.setImageResource(item.getIconRes());
                nameView.setText(item.getName(activity));
                EqualizerEffect stateEffect = EffectManager.getInstance().getCurrentEffect();
                // A row is selected when its effect id equals the current effect's id, so after
                // setEffect and refresh the highlight moves to the new row.
                ViewEnabledWalker.setSelected(itemView, IntUtils.areEqual(this.effect.getId(), stateEffect.getId()), this::isItemView);
            }

            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing and keeps the popup open.
                if (!v.isSelected()) {
                    popupWindow.dismiss();
                    EffectManager.getInstance().setEffect(effect);
                }
            }

            @Override
            public boolean onLongClick(View v) {
                popupWindow.dismiss();
                if (!activity.isDestroyed()) {
                    SaveEffectDialog.newInstance(effect).show(activity.getSupportFragmentManager(), null);
                }
                return true;
            }
        }
    }
}
