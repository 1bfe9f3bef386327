package dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.action.DialogActions;

/**
 * Shows a message dialog described by DialogParams: title, message, up to two buttons with their
 * listeners. A button without a listener just closes the dialog. Shown dialogs are tracked by
 * DialogActions.
 */
public class DialogBuilder {

    public static class DialogParams {
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        /**
         * Colour of the line between message and buttons; 0 keeps the theme's.
         */
        public int dividerColor;
    }

    /**
     * The same parameters under the name some dialogs use.
     */
    public static class Params extends DialogParams {
    }

    public static AlertDialog show(Activity activity, DialogParams params) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(params.title)
                .setMessage(params.message)
                .setCancelable(params.cancelable);
        if (params.positiveText != null) {
            builder.setPositiveButton(params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            builder.setNegativeButton(params.negativeText, params.negativeListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        dialog.setOnDismissListener(d -> {
            DialogActions.remove(dialog);
            if (params.dismissListener != null) {
                params.dismissListener.onDismiss(d);
            }
        });
        DialogActions.add(dialog);
        dialog.show();
        return dialog;
    }
}
