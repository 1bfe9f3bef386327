package player;

import com.zenlelor.library.dialog.DialogOpenMusicPlayer;

/**
 * Player-opening follow-up. Kind 3: a request still marked as running after its time is up is
 * given up, so the next tap can open a player again.
 */
public class PlayerRunnable implements Runnable {
    public final int kind;

    public PlayerRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            DialogOpenMusicPlayer.isOpening = false;
        }
    }
}
