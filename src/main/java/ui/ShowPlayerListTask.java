/*
 * Picks which music player sheet to show once the device's players are known. Both sheets get the
 * from_play_control flag in their arguments, and nothing is shown if the activity is already
 * finishing.
 */
package ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.dialog.DialogMusicPlayerList;
import com.zenlelor.library.dialog.DialogOpenMusicPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the music players found on the device in the player list sheet, or, when there is none,
 * the sheet that offers a player to install.
 */
public class ShowPlayerListTask implements Runnable {
    private final List players;
    private final boolean fromPlayControl;
    private final BaseActivity activity;

    public ShowPlayerListTask(List players, boolean fromPlayControl, BaseActivity activity) {
        this.players = players;
        this.fromPlayControl = fromPlayControl;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            // No sheet opens on this path, so the opening flag is cleared here.
            DialogOpenMusicPlayer.isOpening = false;
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("from_play_control", fromPlayControl);
        if (players == null || players.isEmpty()) {
            DialogOpenMusicPlayer dialog = new DialogOpenMusicPlayer();
            // The install sheet is given a fixed package name to offer.
            args.putString("packageName", "freemusic.equalizer.bassbooster.musicplayer");
            dialog.setArguments(args);
            dialog.showSafely(activity.getSupportFragmentManager(), null);
        } else {
            DialogMusicPlayerList dialog = new DialogMusicPlayerList();
            // The raw list is copied into an ArrayList because the bundle takes only that type.
            // Each element must be Parcelable, as ResolveInfo is.
            args.putParcelableArrayList("music_player_list", new ArrayList<Parcelable>((List<Parcelable>) players));
            dialog.setArguments(args);
            dialog.showSafely(activity.getSupportFragmentManager(), null);
        }
    }
}
