package k1;

/** Volume boost levels used by the notification and widget volume buttons. */
public class VolumeTable {
  /** Rows are {stream volume percent, boost gain percent}: mute, 30, 60, 100, 125, 150, 175, max. */
  public static final int[][] STANDARD = {
      {0, 0}, {30, 0}, {60, 0}, {100, 0}, {100, 25}, {100, 50}, {100, 75}, {100, 100}};
  /** Same rows, except index 4 is the 160 level. */
  public static final int[][] ALTERNATE = {
      {0, 0}, {30, 0}, {60, 0}, {100, 0}, {100, 60}, {100, 50}, {100, 75}, {100, 100}};

  /** Returns {volume, gain} as fractions for the given level of the table. */
  public static float[] getValues(int level, int[][] table) {
    int[] row = table[Math.max(0, Math.min(level, table.length - 1))];
    return new float[] {row[0] / 100f, row[1] / 100f};
  }
}
