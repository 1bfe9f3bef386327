package q4;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import app.audio.EffectManager;
import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.service.EqualizerService;
import com.zenlelor.library.service.WidgetEqualizerService;

import x3.EqualizerManager;

/**
 * Builds and pushes the views of an effect widget: the on/off toggle, the current effect name and
 * the effect list served by WidgetEqualizerService. Clicks start EqualizerService.
 */
public class UpdateTask implements Runnable {
  private final Context context;
  private final AppWidgetManager appWidgetManager;
  private final int[] ids;
  /** The widget kind; 2 is the effect widget (WidgetEffect4x1). */
  private final int kind;

  public UpdateTask(AppWidgetBase widget, Context context, AppWidgetManager appWidgetManager, int[] ids, int kind) {
    this.context = context.getApplicationContext();
    this.appWidgetManager = appWidgetManager;
    this.ids = ids;
    this.kind = kind;
  }

  @Override
  public void run() {
    for (int id : ids) {
      appWidgetManager.updateAppWidget(id, buildViews(id));
    }
    appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.id.widget_effect_list);
  }

  private RemoteViews buildViews(int appWidgetId) {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_effect_4x1);
    boolean enabled = EffectManager.getInstance().isEnabled();
    views.setImageViewResource(R.id.widget_toggle, EqualizerManager.getInstance().data.getToggleIcons()[enabled ? 1 : 0]);
    views.setOnClickPendingIntent(R.id.widget_toggle, EqualizerService.getServicePendingIntent(context, "action_equalizer_enable", null));
    views.setTextViewText(R.id.widget_effect_name, EffectManager.getInstance().getCurrentEffect().getName(context));

    Intent adapter = new Intent(context, WidgetEqualizerService.class);
    adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    adapter.putExtra("extra_widget_kind", kind);
    // A distinct data uri keeps the adapters of several widgets apart.
    adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
    views.setRemoteAdapter(R.id.widget_effect_list, adapter);
    // The items fill in the action and the effect (see WidgetEqualizerService), so the template
    // has no action and must be mutable.
    int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
    views.setPendingIntentTemplate(R.id.widget_effect_list, EqualizerService.getServicePendingIntentWithFlags(context, null, null, flags));
    return views;
  }
}
