/*
 * Shows a bottom sheet that asks for the record permission on an EqualizerActivity, with an
 * optional checkbox that turns off later showings through the
 * preference_show_record_permission_dialog flag. newInstance packs two flags into the fragment
 * arguments, createContentView reads them back and builds the layout, onClick handles the checkbox
 * and the buttons, and onDismiss handles every exit. The allowClicked field is the state shared by
 * onClick and onDismiss: onDismiss reports a decline or saves the checkbox choice only when that
 * field is still false.
 */
package com.zenlelor.library.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import audio.volume.booster.sound.equalizer.R;

import screen.DpUtils;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import prefs.AppPrefs;

import com.zenlelor.library.activity.base.BaseActivity;

import permission.PermissionHelper;

import app.theme.ThemeApplier;

public class DialogRecordPermission extends BaseBottomSheetDialog implements View.OnClickListener {

    /**
     * Assigned in createContentView, and read by onClick and onDismiss, so both of those depend on
     * the content view having been built.
     */
    public AppCompatCheckBox checkBox;
    /**
     * These defaults apply only when the dialog has no arguments; otherwise createContentView
     * overwrites both flags from the arguments.
     */
    public boolean showDoNotAskAgain = true;
    public boolean fromInitialize = false;
    /**
     * Set only by the Allow button, before dismissSafely, so the onDismiss that follows skips the
     * decline path.
     */
    public boolean allowClicked = false;

    public static DialogRecordPermission newInstance(boolean showDoNotAskAgain,
                                                     boolean fromInitialize) {
        DialogRecordPermission dialog = new DialogRecordPermission();
        Bundle arguments = new Bundle();
        // These keys must match the ones read back in createContentView; keeping the flags in the
        // arguments lets them come back if the fragment is recreated.
        arguments.putBoolean("showDoNotAskAgain", showDoNotAskAgain);
        arguments.putBoolean("fromInitialize", fromInitialize);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public final void onClick(View v) {
        // When DpUtils.isClickAllowed() refuses a repeated tap, the click is dropped entirely, with no save and no dismissal.
        if (!DpUtils.isClickAllowed()) {
            return;
        }
        if (v.getId() == R.id.dialog_ask_checkbox) {
            // The preference stores the inverse of the box: ticking it writes false. The dialog
            // stays open afterwards.
            AppPrefs.getInstance().putBoolean("preference_show_record_permission_dialog",
                    !checkBox.isChecked());
            return;
        }
        if (v.getId() == R.id.allow) {
            allowClicked = true;
            if (activity instanceof EqualizerActivity) {
                // Both branches stamp the request time and ask for the same permission. They
                // differ only in the request code: 12610 when the dialog was opened from
                // initialization, and 12620 otherwise.
                if (fromInitialize) {
                    EqualizerActivity a = (EqualizerActivity) activity;
                    a.permissionRequestTime = SystemClock.uptimeMillis();
                    PermissionHelper.requestPermissions(a,
                            new String[]{EqualizerActivity.RECORD_PERMISSION},
                            12610);
                } else {
                    EqualizerActivity a = (EqualizerActivity) activity;
                    a.permissionRequestTime = SystemClock.uptimeMillis();
                    PermissionHelper.requestPermissions(a,
                            new String[]{EqualizerActivity.RECORD_PERMISSION},
                            12620);
                }
            }
        }
        // Both Allow and the close button reach this line; the close button has no branch of its
        // own.
        dismissSafely();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!allowClicked) {
            if (fromInitialize && activity instanceof EqualizerActivity) {
                ((EqualizerActivity) activity).onRecordPermissionDeclined();
            }
            // A ticked box is written as false again on exit. An unticked box leaves whatever the
            // click listener last wrote.
            if (checkBox.isChecked()) {
                AppPrefs.getInstance().putBoolean("preference_show_record_permission_dialog", false);
            }
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            showDoNotAskAgain = getArguments().getBoolean("showDoNotAskAgain");
            fromInitialize = getArguments().getBoolean("fromInitialize");
        }

        View view = inflater.inflate(R.layout.dialog_record_permission, container, false);

        View checkboxLayout = view.findViewById(R.id.dialog_ask_checkbox_layout);
        checkboxLayout.setVisibility(showDoNotAskAgain ? View.VISIBLE : View.GONE);
        // With the checkbox row hidden, the Allow container takes bottom_dialog_button_top_margin
        // as its top margin; the cast needs its parent to be a LinearLayout.
        if (!showDoNotAskAgain) {
            FrameLayout allowLayout = view.findViewById(R.id.allow_layout);
            LinearLayout.LayoutParams allowLayoutParams = (LinearLayout.LayoutParams) allowLayout.getLayoutParams();
            allowLayoutParams.topMargin = ((BaseActivity) activity).getResources().getDimensionPixelSize(R.dimen.bottom_dialog_button_top_margin);
            allowLayout.setLayoutParams(allowLayoutParams);
        }
        view.findViewById(R.id.dialog_btn_close).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.allow)).setOnClickListener(this);
        checkBox = view.findViewById(R.id.dialog_ask_checkbox);
        checkBox.setOnClickListener(this);
        ThemeApplier.getInstance().apply(view);
        return view;
    }
}
