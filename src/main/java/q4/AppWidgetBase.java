package q4;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

/** Base of the app widgets: a change of the widget options updates the widget when it needs it. */
public abstract class AppWidgetBase extends AppWidgetProvider {

  /** Whether the changed options ask for new views. */
  public abstract boolean needsUpdate(Bundle newOptions);

  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    if (needsUpdate(newOptions)) {
      onUpdate(context, appWidgetManager, new int[] {appWidgetId});
    }
  }
}
