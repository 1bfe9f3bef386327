package common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.concurrent.Executor;

import executor.TaskExecutor;

public class CommonUtils {
    /**
     * Loads a drawable, vector drawables included; null when it cannot be loaded.
     */
    public static Drawable getDrawable(Context context, int resId) {
        try {
            return AppCompatResources.getDrawable(context, resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The shared background executor.
     */
    public static Executor getExecutor() {
        return TaskExecutor::execute;
    }
}
