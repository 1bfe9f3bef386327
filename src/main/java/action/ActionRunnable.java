package action;

import com.zenlelor.library.dialog.DialogOpenMusicPlayer;

/**
 * A button action of the open-player sheet, run off the UI thread. Kind 17 ("other player"): shows
 * the list of players on the device.
 */
public class ActionRunnable implements Runnable {
    private final DialogOpenMusicPlayer dialog;
    public final int kind;

    public ActionRunnable(DialogOpenMusicPlayer dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 17) {
            DialogOpenMusicPlayer.showPlayerList(dialog.activity, dialog.fromPlayControl);
        }
    }
}
