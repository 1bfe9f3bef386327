/*
 * RemoteViewsService that feeds an app widget's list of equalizer effects. Each factory loads
 * theme colors, the effect list and the current effect in onDataSetChanged, which also runs from
 * onCreate. getViewAt builds one row per effect, highlights the current one, and attaches a
 * fill-in intent carrying action_change_effect and the effect as extra_data, which
 * EqualizerService handles.
 */
package com.zenlelor.library.service;

import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import audio.volume.booster.sound.equalizer.R;

import model.EqualizerEffect;

import app.audio.EffectManager;

import java.util.List;

import app.theme.Theme;
import app.theme.ThemeApplier;

public class WidgetEqualizerService extends RemoteViewsService {
  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {
    return new EqualizerViewsFactory();
  }

  private class EqualizerViewsFactory implements RemoteViewsFactory {
    private int backgroundRes;
    private int textColor;
    private List<? extends EqualizerEffect> effects;
    private EqualizerEffect currentEffect;
    private int selectedBackgroundRes;
    private int selectedTextColor;

    @Override
    public int getCount() {
      // A list that was never loaded counts as empty instead of failing.
      return effects != null ? effects.size() : 0;
    }

    @Override
    public long getItemId(int i) {
      // Positions double as ids, and hasStableIds reports them as stable.
      return i;
    }

    @Override
    public RemoteViews getLoadingView() {
      // Returning null lets the widget host show its default loading view.
      return null;
    }

    @Override
    public RemoteViews getViewAt(int i) {
      RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget_equalizer_item);
      EqualizerEffect effect = effects.get(i);
      remoteViews.setTextViewText(R.id.equalizer_item_title, effect.getName(getApplicationContext()));
      int res;
      // A row is highlighted when its effect id equals the current effect's id; with no current
      // effect, every row uses the normal colors.
      if (currentEffect == null || effect.getId() != currentEffect.getId()) {
        remoteViews.setTextColor(R.id.equalizer_item_title, this.textColor);
        res = this.backgroundRes;
      } else {
        remoteViews.setTextColor(R.id.equalizer_item_title, this.selectedTextColor);
        res = this.selectedBackgroundRes;
      }
      // The theme values held in backgroundRes and selectedBackgroundRes are passed to
      // setBackgroundColor, so they act as colors, not resource ids.
      remoteViews.setInt(R.id.widget_list_item_bg, "setBackgroundColor", res);
      Intent intent = new Intent();
      intent.setAction("action_change_effect");
      intent.putExtra("extra_data", effect);
      intent.setFlags(32);
      remoteViews.setOnClickFillInIntent(R.id.widget_list_item, intent);
      return remoteViews;
    }

    @Override
    public int getViewTypeCount() {
      return 1;
    }

    @Override
    public boolean hasStableIds() {
      return true;
    }

    @Override
    public void onCreate() {
      onDataSetChanged();
    }

    @Override
    public void onDataSetChanged() {
      Theme theme = ThemeApplier.getInstance().getTheme();
      selectedTextColor = theme.controlTextColor();
      textColor = theme.disabledColor();
      selectedBackgroundRes = theme.dividerColor();
      backgroundRes = theme.secondaryColor();
      effects = EffectManager.getInstance().getEffects();
      if (effects == null || effects.size() == 0) {
        EffectManager.getInstance().loadEffects();
      }
      // The first effect is not shown in the widget list.
      if (effects != null && !effects.isEmpty()) {
        effects.remove(0);
      }
      currentEffect = EffectManager.getInstance().getCurrentEffect();
    }

    @Override
    public void onDestroy() {
    }
  }
}
