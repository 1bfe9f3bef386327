package action;

import com.zenlelor.library.activity.fragment.FragmentBaseVolume;
import com.zenlelor.library.activity.fragment.FragmentVolume01;
import com.zenlelor.library.activity.fragment.FragmentVolume02;
import com.zenlelor.library.activity.fragment.FragmentVolume03;
import com.zenlelor.library.activity.fragment.FragmentVolume04;

import manager.PlayerManager;

import ui.ResultListener;

/**
 * Closes the max-volume warning raised after the boost control was turned: when the user cancels
 * it, the boost goes back to the level kept when the touch started.
 */
public class VolumeTask implements ResultListener {

    public final int level;
    public final int page;
    private final FragmentBaseVolume fragment;

    public VolumeTask(int level, int page, FragmentBaseVolume fragment) {
        this.level = level;
        this.page = page;
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean cancelled) {
        if (!cancelled) {
            return;
        }
        float start;
        if (fragment instanceof FragmentVolume01) {
            start = ((FragmentVolume01) fragment).pendingAmplifierValue;
        } else if (fragment instanceof FragmentVolume02) {
            start = ((FragmentVolume02) fragment).rotation;
        } else if (fragment instanceof FragmentVolume03) {
            start = ((FragmentVolume03) fragment).rotation;
        } else {
            start = ((FragmentVolume04) fragment).rotation;
        }
        PlayerManager.getInstance().setAmplifier(start, 0);
    }
}
