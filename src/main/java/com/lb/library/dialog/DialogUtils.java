package com.lb.library.dialog;

import android.app.Activity;

import dialog.DialogBuilder;

/**
 * Shows a message dialog from DialogParams (see DialogBuilder).
 */
public class DialogUtils {

    public static class DialogParams extends DialogBuilder.DialogParams {
    }

    public static void showDialog(Activity activity, DialogParams params) {
        DialogBuilder.show(activity, params);
    }
}
