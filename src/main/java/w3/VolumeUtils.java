package w3;

import booster.VolumeHelper;

import k1.VolumeTable;

/** The notification's volume levels: the rows of VolumeTable, in percent. */
public class VolumeUtils {

    public static final int[][] LEVEL_TABLE = VolumeTable.STANDARD;
    public static final int[][] VOLUME_LEVEL_TABLE = LEVEL_TABLE;

    /** The index of the level row for this volume and boost (fractions), or -1 when none matches. */
    public static int getVolumeColor(float volume, float amplifier, int[][] table) {
        return VolumeHelper.findPresetIndex(volume, amplifier, table);
    }
}
