package launch;

import android.content.Intent;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.dialog.DialogOpenMusicPlayer;

import util.Preferences;

/**
 * Opens the chosen music player; with none chosen, or the chosen one gone, shows the player list
 * instead. Runs off the UI thread.
 */
public class OpenPlayerTask implements Runnable {
    private final BaseActivity activity;
    private final boolean fromPlayControl;

    public OpenPlayerTask(BaseActivity activity, boolean fromPlayControl) {
        this.activity = activity;
        this.fromPlayControl = fromPlayControl;
    }

    @Override
    public void run() {
        String pkg = Preferences.getInstance().getMusicPlayerPackage();
        Intent launch = pkg == null ? null : activity.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            activity.runOnUiThread(() -> {
                activity.startActivity(launch);
                DialogOpenMusicPlayer.isOpening = false;
            });
        } else {
            DialogOpenMusicPlayer.showPlayerList(activity, fromPlayControl);
        }
    }
}
