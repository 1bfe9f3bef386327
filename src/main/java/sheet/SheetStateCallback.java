package sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prisario.base.activity.BBottomSheetDialog;

/**
 * Closes the dialog once its sheet has been dragged away (hidden). The kind is the sheet
 * behaviour it serves (1: a dialog's bottom sheet).
 */
public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final BBottomSheetDialog dialog;
    public final int kind;

    public SheetStateCallback(BBottomSheetDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismissSafely();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // Only the end state matters.
    }
}
