package booster;

import androidx.fragment.app.FragmentManager;

import app.equalizer.ui.EqualizerPreferences;

import com.zenlelor.library.dialog.DialogMaxVolume;

import k1.VolumeTable;

import manager.PlayerManager;

import ui.ResultListener;

/**
 * The volume pages' levels (rows of VolumeTable) and the max-volume warning: it is due when the
 * stream and the boost both reach their maximum and the user has not yet accepted that once.
 */
public class VolumeHelper {

    public static final int[][] presets = VolumeTable.STANDARD;

    public static float getVolume() {
        return PlayerManager.getInstance().getVolume();
    }

    public static float[] getPreset(int index, int[][] table) {
        return VolumeTable.getValues(index, table);
    }

    /** The row whose volume and boost both match, or -1 when none does. */
    public static int findPresetIndex(float volume, float amplifier, int[][] table) {
        for (int i = 0; i < table.length; i++) {
            float[] values = VolumeTable.getValues(i, table);
            if (Math.abs(values[0] - volume) < 0.01f && Math.abs(values[1] - amplifier) < 0.01f) {
                return i;
            }
        }
        return -1;
    }

    /** 1 when the max-volume warning is due for these levels, else 0. */
    public static int checkWarning(float volume, float amplifier) {
        if (volume >= 1.0f && amplifier >= 1.0f && EqualizerPreferences.getInstance().isFirstClickMaxVolume()) {
            return 1;
        }
        return 0;
    }

    /**
     * Shows the warning; the task learns whether it was cancelled. OK is remembered, so the
     * warning is not asked again.
     */
    public static void showWarning(FragmentManager fragmentManager, final ResultListener task) {
        if (fragmentManager.findFragmentByTag("DialogMaxVolume") != null) {
            return;
        }
        DialogMaxVolume dialog = new DialogMaxVolume();
        dialog.dismissListener = new ResultListener() {
            @Override
            public void onResult(boolean cancelled) {
                if (!cancelled) {
                    EqualizerPreferences.getInstance().setFirstClickMaxVolume(false);
                }
                task.onResult(cancelled);
            }
        };
        dialog.show(fragmentManager, "DialogMaxVolume");
    }

    public static void showGroupWarning(FragmentManager fragmentManager, ResultListener task) {
        showWarning(fragmentManager, task);
    }
}
