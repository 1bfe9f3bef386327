package dialogaction;

import android.view.View;

import com.prisario.base.activity.BDialog;

/**
 * The OK button of a notice dialog. Kind 0: closes the dialog.
 */
public class OkClickListener implements View.OnClickListener {
    private final BDialog dialog;
    public final int kind;

    public OkClickListener(BDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissSafely();
    }
}
