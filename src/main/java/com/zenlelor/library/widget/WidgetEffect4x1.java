/*
 * App widget that runs UpdateTask with code 2 on a shared executor for each update, and asks for
 * an update when an option flag has changed.
 */
package com.zenlelor.library.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import executor.ThreadPool;

import q4.AppWidgetBase;
import q4.UpdateTask;

public class WidgetEffect4x1 extends AppWidgetBase {

    @Override
    public final boolean needsUpdate(Bundle newOptions) {
        // A missing key counts as changed, so a bundle with neither flag still returns true.
        if (newOptions.getBoolean("enable_changed", true)
                || newOptions.getBoolean("visualizer_changed", true)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        ThreadPool.executor().execute(new UpdateTask(this, context, appWidgetManager, ids, 2));
    }

    public static int pickByFraction(final float fraction, final boolean loop, final int[] values) {
        if (!loop) {
            return values[0];
        }

        // With 4 values, fraction 0.5 gives (int)(3*0.5+1)=2, so index 2; fraction 1.0 gives 4 % 4
        // = 0, which wraps to the first value.
        return values[((int) (((float) (values.length - 1)) * fraction + 1.0f)) % values.length];
    }
}
