/*
 * Shows one blocking progress dialog at a time and keeps it in static fields so any caller can
 * close it. showProgress closes whatever is tracked, builds a dialog on the given Activity with a
 * portrait or landscape layout, and shows it only while that Activity is not finishing. dismissAll
 * and dismissForActivity close tracked dialogs and log any exception from dismiss, and onDismiss
 * resets the fields when a tracked dialog closes by any other route.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import res.DialogLayouts;
import res.DialogStyles;

import app.util.DebugFlags;

public class ProgressDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * When isLandsCape is true the window is centred, fills the screen and has no dimming behind
     * it; the layout id alone decides what is drawn.
     */
    public ProgressDialog(Context context, int id, boolean isLandsCape) {
        super(context, DialogStyles.progressStyle);
        setContentView(id);
        if (isLandsCape) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.00F;
            getWindow().setAttributes(layoutParams);
        }
        // Neither back nor a touch outside closes it, so it stays until code calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    private static ProgressDialog activeDialog;
    /**
     * showProgress only ever assigns pendingDialog; the dismiss methods clear both fields in the
     * same way.
     */
    private static ProgressDialog pendingDialog;

    /**
     * Dismiss all progressDialog
     */
    public static void dismissAll() {
        try {
            if (activeDialog != null) {
                activeDialog.dismiss();
            }
        } catch (Exception e) {
            DebugFlags.logError("CustomProgressDialog", e);
        }
        // Reset outside the try so the field is cleared even when dismiss throws.
        activeDialog = null;
        try {
            if (pendingDialog != null) {
                pendingDialog.dismiss();
            }
        } catch (Exception e) {
            DebugFlags.logError("CustomProgressDialog", e);
        }
        pendingDialog = null;
    }

    public static void dismissForActivity(Activity activity) {
        try {
            // Only dialogs created on this exact activity are closed; getContext() is the themed
            // wrapper around it. A reference is kept if its dismiss throws.
            if (activeDialog != null && ((ContextWrapper) activeDialog.getContext()).getBaseContext() == activity) {
                activeDialog.dismiss();
                activeDialog = null;
            }
        } catch (Exception e) {
            DebugFlags.logError("CustomProgressDialog", e);
        }
        try {
            if (pendingDialog != null && ((ContextWrapper) pendingDialog.getContext()).getBaseContext() == activity) {
                pendingDialog.dismiss();
                pendingDialog = null;
            }
        } catch (Exception e) {
            DebugFlags.logError("CustomProgressDialog", e);
        }
    }

    public static void showProgress(Context context, boolean isLandsCape) {
        dismissAll();
        // The third argument is always true, so each dialog gets the full-screen, undimmed window
        // whichever layout is picked.
        pendingDialog = new ProgressDialog(context, isLandsCape ? DialogLayouts.progressLandscape : DialogLayouts.progressPortrait, true);
        // The cast requires an Activity context; on a finishing Activity the dialog is tracked but
        // never shown, until a later dismiss clears it.
        if (context != null && !((Activity) context).isFinishing()) {
            pendingDialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the static references whichever way the dialog closes. The call comes after the
        // dismiss, so a dialog that showProgress has already replaced leaves the new one alone.
        if (dialog == activeDialog || dialog == pendingDialog) {
            dismissAll();
        }
    }
}
