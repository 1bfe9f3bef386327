/*
 * Answers the max-volume warning for a volume bar drag. On OK it does nothing and the dragged
 * level stays; on cancel it reads the drag's start value from the fragment and puts both the bar
 * and the player volume back to it.
 */
package task;

import com.zenlelor.library.activity.fragment.FragmentBaseVolume;
import com.zenlelor.library.activity.fragment.FragmentVolume01;
import com.zenlelor.library.activity.fragment.FragmentVolume02;
import com.zenlelor.library.activity.fragment.FragmentVolume03;
import com.zenlelor.library.activity.fragment.FragmentVolume04;
import com.zenlelor.library.view.HorizontalSeekBar;

import manager.PlayerManager;

import ui.ResultListener;

/**
 * Closes the max-volume warning raised after a volume bar drag: when the user cancels it, the bar
 * and the media volume go back to where the drag started.
 */
public class SeekBarTask implements ResultListener {

    private final FragmentBaseVolume fragment;
    private final HorizontalSeekBar seekBar;
    public final int level;
    public final int page;

    public SeekBarTask(FragmentBaseVolume fragment, HorizontalSeekBar seekBar, int level, int page) {
        this.fragment = fragment;
        this.seekBar = seekBar;
        this.level = level;
        this.page = page;
    }

    @Override
    public void onResult(boolean cancelled) {
        if (!cancelled) {
            return;
        }
        // Each page keeps the start value in its own field: FragmentVolume01 in
        // savedBoostProgress, the other pages in seekCurrent.
        int start;
        if (fragment instanceof FragmentVolume01) {
            start = ((FragmentVolume01) fragment).savedBoostProgress;
        } else if (fragment instanceof FragmentVolume02) {
            start = ((FragmentVolume02) fragment).seekCurrent;
        } else if (fragment instanceof FragmentVolume03) {
            start = ((FragmentVolume03) fragment).seekCurrent;
        } else {
            start = ((FragmentVolume04) fragment).seekCurrent;
        }
        seekBar.setProgressWithoutAnimation(start);
        // The volume is the start value as a fraction of the bar's range: a start of 60 on a bar
        // whose max is 150 gives 0.4.
        PlayerManager.getInstance().setVolume((float) start / seekBar.getMax(), 0);
    }
}
