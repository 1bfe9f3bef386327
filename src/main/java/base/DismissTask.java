package base;

import com.prisario.base.activity.BDialog;

/**
 * A dismissal that had to wait because the host activity's state was saved; the host runs it once
 * it may change fragments again. The tag names the task, "dismiss-" plus the dialog's class.
 */
public class DismissTask implements Runnable {
    public final BDialog dialog;
    public final String tag;

    public DismissTask(BDialog dialog, String tag) {
        this.dialog = dialog;
        this.tag = tag;
    }

    @Override
    public void run() {
        dialog.dismissSafely();
    }
}
