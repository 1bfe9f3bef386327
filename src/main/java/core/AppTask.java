package core;

import quit.QuitManager;

/**
 * An app-wide action run from a dialog. Kind 8: quit the app.
 */
public class AppTask implements Runnable {
    public final int kind;

    public AppTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            QuitManager.getInstance().exitApp();
        }
    }
}
