/*
 * Shows a short toast for a string resource; showToast is a second name for the same call.
 */
package com.lb.library;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string resource.
 */
public class ToastUtils {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
