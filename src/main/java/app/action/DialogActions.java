package app.action;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;

/**
 * Keeps the message dialogs being shown (DialogBuilder) so a button handler can close them.
 */
public class DialogActions {
    private static final ArrayList<Dialog> shown = new ArrayList<>();

    public static void add(Dialog dialog) {
        shown.add(dialog);
    }

    public static void remove(Dialog dialog) {
        shown.remove(dialog);
    }

    /**
     * Closes every shown message dialog.
     */
    public static void dismissAll() {
        for (Dialog dialog : new ArrayList<>(shown)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        shown.clear();
    }

    /**
     * Closes the latest shown message dialog.
     */
    public static void dismiss() {
        if (!shown.isEmpty()) {
            Dialog dialog = shown.remove(shown.size() - 1);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The same as dismiss, under the name some dialogs use.
     */
    public static void close() {
        dismiss();
    }

    /**
     * Forgets, and closes, the dialogs that belong to an activity whose dialog is being torn down.
     */
    public static void onDialogDestroyed(Activity activity) {
        for (Dialog dialog : new ArrayList<>(shown)) {
            if (dialog.getOwnerActivity() == activity || dialog.getContext() == activity) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                shown.remove(dialog);
            }
        }
    }
}
