package com.lb.library.dialog;

import android.app.Activity;

import app.action.DialogActions;

/**
 * Closes the message dialog shown for the given parameters.
 */
public class DialogHelper {
    public static void dismiss(Activity activity, DialogUtils.DialogParams params) {
        DialogActions.dismiss();
    }
}
