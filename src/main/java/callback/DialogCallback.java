package callback;

import android.widget.Toast;

import audio.volume.booster.sound.equalizer.R;

import app.equalizer.ui.OverlayPermission;

import com.prisario.base.activity.BDialog;
import com.zenlelor.library.dialog.DialogEditSave;

import manager.PlayerManager;

/**
 * The confirm button of a message sheet, by kind. 11 (floating permission): opens the system
 * screen for drawing over other apps. 10 (delete effect): deletes the effect of the edit dialog
 * that asked.
 */
public class DialogCallback {
    private final BDialog owner;
    public final int kind;

    public DialogCallback(BDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onPositive() {
        if (kind == 11) {
            if (OverlayPermission.requestOverlayPermission(owner.activity)) {
                OverlayPermission.setOverlayFlag(true);
            } else {
                Toast.makeText(owner.activity, R.string.open_permission_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (kind == 10) {
            PlayerManager.getInstance().deleteEffect(((DialogEditSave) owner).effect);
        }
    }
}
