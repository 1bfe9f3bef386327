package task;

import com.zenlelor.library.dialog.DialogEdgeName;

import repository.ColorRepository;

/** Queued by the rename dialog: kind 0x10 stores the renamed colour's new name. */
public class RefreshRunnable implements Runnable {
    private final DialogEdgeName dialog;
    public final int kind;

    public RefreshRunnable(DialogEdgeName dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0x10 && dialog.entity != null) {
            ColorRepository.getInstance().update(dialog.entity);
        }
    }
}
