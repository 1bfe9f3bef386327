/*
 * Supplies a fixed catalogue of lighting borders plus four number tables. Border rows are kept in
 * contiguous runs by type. getBorderItems turns every row into a DecorateItem and records where
 * each run begins, and getBorderTypeNames walks the same runs to build one localized heading per
 * run, so the two line up index by index. getGroupStarts returns null until getBorderItems has run
 * once. findBorderById looks up a single row, and isSupported reports the feature as unavailable.
 */
package effect;

import android.content.Context;
import android.content.res.Resources;

import audio.volume.booster.sound.equalizer.R;

import decorate.DecorateItem;

import java.util.ArrayList;
import java.util.List;

public class LightingBorderManager {

    // Each row: border id, type (0 daily, 1 shape, 2 sticker, 3 emoji, 4 symbol), drawable
    private static final int[][] borderTable = {
            {1001, 0, R.drawable.lighting_border_icon_shape_01},
            {4020, 0, R.drawable.lighting_border_icon_daily_20},
            {4021, 0, R.drawable.lighting_border_icon_daily_21},
            {4022, 0, R.drawable.lighting_border_icon_daily_22},
            {4004, 0, R.drawable.lighting_border_icon_daily_04},
            {4005, 0, R.drawable.lighting_border_icon_daily_05},
            {4006, 0, R.drawable.lighting_border_icon_daily_06},
            {4007, 0, R.drawable.lighting_border_icon_daily_07},
            {4008, 0, R.drawable.lighting_border_icon_daily_08},
            {4009, 0, R.drawable.lighting_border_icon_daily_09},
            {4001, 0, R.drawable.lighting_border_icon_daily_01},
            {4002, 0, R.drawable.lighting_border_icon_daily_02},
            {4003, 0, R.drawable.lighting_border_icon_daily_03},
            {4010, 0, R.drawable.lighting_border_icon_daily_10},
            {4011, 0, R.drawable.lighting_border_icon_daily_11},
            {4015, 0, R.drawable.lighting_border_icon_daily_15},
            {4016, 0, R.drawable.lighting_border_icon_daily_16},
            {4017, 0, R.drawable.lighting_border_icon_daily_17},
            {4012, 0, R.drawable.lighting_border_icon_daily_12},
            {4013, 0, R.drawable.lighting_border_icon_daily_13},
            {4014, 0, R.drawable.lighting_border_icon_daily_14},
            {4018, 0, R.drawable.lighting_border_icon_daily_18},
            {4019, 0, R.drawable.lighting_border_icon_daily_19},
            {4023, 0, R.drawable.lighting_border_icon_daily_23},
            {4024, 0, R.drawable.lighting_border_icon_daily_24},

            {1013, 1, R.drawable.lighting_border_icon_shape_13},
            {1014, 1, R.drawable.lighting_border_icon_shape_14},
            {1002, 1, R.drawable.lighting_border_icon_shape_02},
            {1003, 1, R.drawable.lighting_border_icon_shape_03},
            {1004, 1, R.drawable.lighting_border_icon_shape_04},
            {1008, 1, R.drawable.lighting_border_icon_shape_08},
            {1009, 1, R.drawable.lighting_border_icon_shape_09},
            {1010, 1, R.drawable.lighting_border_icon_shape_10},
            {1005, 1, R.drawable.lighting_border_icon_shape_05},
            {1006, 1, R.drawable.lighting_border_icon_shape_06},
            {1007, 1, R.drawable.lighting_border_icon_shape_07},
            {1011, 1, R.drawable.lighting_border_icon_shape_11},
            {1012, 1, R.drawable.lighting_border_icon_shape_12},
            {1015, 1, R.drawable.lighting_border_icon_shape_15},
            {1019, 1, R.drawable.lighting_border_icon_shape_19},
            {1020, 1, R.drawable.lighting_border_icon_shape_20},
            {1021, 1, R.drawable.lighting_border_icon_shape_21},
            {1016, 1, R.drawable.lighting_border_icon_shape_16},
            {1017, 1, R.drawable.lighting_border_icon_shape_17},
            {1018, 1, R.drawable.lighting_border_icon_shape_18},

            {5009, 2, R.drawable.lighting_border_icon_sticker_09},
            {5010, 2, R.drawable.lighting_border_icon_sticker_10},
            {5011, 2, R.drawable.lighting_border_icon_sticker_11},
            {3001, 2, R.drawable.lighting_border_icon_normal_01},
            {3002, 2, R.drawable.lighting_border_icon_normal_02},
            {3003, 2, R.drawable.lighting_border_icon_normal_03},
            {3007, 2, R.drawable.lighting_border_icon_normal_07},
            {3008, 2, R.drawable.lighting_border_icon_normal_08},
            {3009, 2, R.drawable.lighting_border_icon_normal_09},
            {3010, 2, R.drawable.lighting_border_icon_normal_10},
            {5001, 2, R.drawable.lighting_border_icon_sticker_01},
            {5002, 2, R.drawable.lighting_border_icon_sticker_02},
            {5003, 2, R.drawable.lighting_border_icon_sticker_03},
            {3004, 2, R.drawable.lighting_border_icon_normal_04},
            {3005, 2, R.drawable.lighting_border_icon_normal_05},
            {3006, 2, R.drawable.lighting_border_icon_normal_06},
            {3011, 2, R.drawable.lighting_border_icon_normal_11},
            {3012, 2, R.drawable.lighting_border_icon_normal_12},
            {3013, 2, R.drawable.lighting_border_icon_normal_13},
            {3014, 2, R.drawable.lighting_border_icon_normal_14},
            {3018, 2, R.drawable.lighting_border_icon_normal_18},
            {3019, 2, R.drawable.lighting_border_icon_normal_19},
            {3020, 2, R.drawable.lighting_border_icon_normal_20},
            {3021, 2, R.drawable.lighting_border_icon_normal_21},
            {5004, 2, R.drawable.lighting_border_icon_sticker_04},
            {5005, 2, R.drawable.lighting_border_icon_sticker_05},
            {3015, 2, R.drawable.lighting_border_icon_normal_15},
            {3016, 2, R.drawable.lighting_border_icon_normal_16},
            {3017, 2, R.drawable.lighting_border_icon_normal_17},
            {5006, 2, R.drawable.lighting_border_icon_sticker_06},
            {5007, 2, R.drawable.lighting_border_icon_sticker_07},
            {5008, 2, R.drawable.lighting_border_icon_sticker_08},
            {5012, 2, R.drawable.lighting_border_icon_sticker_12},
            {5013, 2, R.drawable.lighting_border_icon_sticker_13},
            {5014, 2, R.drawable.lighting_border_icon_sticker_14},
            {5015, 2, R.drawable.lighting_border_icon_sticker_15},

            {2001, 3, R.drawable.lighting_border_icon_emjio_01},
            {2002, 3, R.drawable.lighting_border_icon_emjio_02},
            {2003, 3, R.drawable.lighting_border_icon_emjio_03},
            {2018, 3, R.drawable.lighting_border_icon_emjio_18},
            {2019, 3, R.drawable.lighting_border_icon_emjio_19},
            {2020, 3, R.drawable.lighting_border_icon_emjio_20},
            {2007, 3, R.drawable.lighting_border_icon_emjio_07},
            {2008, 3, R.drawable.lighting_border_icon_emjio_08},
            {2009, 3, R.drawable.lighting_border_icon_emjio_09},
            {2010, 3, R.drawable.lighting_border_icon_emjio_10},
            {2011, 3, R.drawable.lighting_border_icon_emjio_11},
            {2012, 3, R.drawable.lighting_border_icon_emjio_12},
            {2013, 3, R.drawable.lighting_border_icon_emjio_13},
            {2014, 3, R.drawable.lighting_border_icon_emjio_14},
            {2015, 3, R.drawable.lighting_border_icon_emjio_15},
            {2016, 3, R.drawable.lighting_border_icon_emjio_16},
            {2004, 3, R.drawable.lighting_border_icon_emjio_04},
            {2005, 3, R.drawable.lighting_border_icon_emjio_05},
            {2006, 3, R.drawable.lighting_border_icon_emjio_06},
            {2017, 3, R.drawable.lighting_border_icon_emjio_17},
            {2021, 3, R.drawable.lighting_border_icon_emjio_21},

            {6007, 4, R.drawable.lighting_border_icon_symbol_07},
            {6008, 4, R.drawable.lighting_border_icon_symbol_08},
            {6009, 4, R.drawable.lighting_border_icon_symbol_09},
            {6001, 4, R.drawable.lighting_border_icon_symbol_01},
            {6002, 4, R.drawable.lighting_border_icon_symbol_02},
            {6027, 4, R.drawable.lighting_border_icon_symbol_27},
            {6028, 4, R.drawable.lighting_border_icon_symbol_28},
            {6029, 4, R.drawable.lighting_border_icon_symbol_29},
            {6006, 4, R.drawable.lighting_border_icon_symbol_06},
            {6022, 4, R.drawable.lighting_border_icon_symbol_22},
            {6023, 4, R.drawable.lighting_border_icon_symbol_23},
            {6024, 4, R.drawable.lighting_border_icon_symbol_24},
            {6025, 4, R.drawable.lighting_border_icon_symbol_25},
            {6026, 4, R.drawable.lighting_border_icon_symbol_26},
            {6003, 4, R.drawable.lighting_border_icon_symbol_03},
            {6004, 4, R.drawable.lighting_border_icon_symbol_04},
            {6005, 4, R.drawable.lighting_border_icon_symbol_05},
            {6030, 4, R.drawable.lighting_border_icon_symbol_30},
    };
    // Index in borderTable at which each type group begins; filled by getBorderItems()
    private static int[] groupStarts;

    /**
     * Hard-wired to false; no member of this class reads it.
     */
    public static boolean isSupported() {
        return false;
    }

    /**
     * Builds a fresh array of 120 items, one per row in table order, and rewrites groupStarts on
     * every call. For the current table the runs begin at row 0 (25 daily), 25 (20 shape), 45 (36
     * sticker), 81 (21 emoji) and 102 (18 symbol), giving {0, 25, 45, 81, 102}.
     */
    public static DecorateItem[] getBorderItems() {
        // The array is created once and reused, and it has five slots. A sixth run, for example a
        // type that reappears after another type, would throw ArrayIndexOutOfBoundsException, and
        // with fewer runs the trailing slots keep their earlier values.
        if (groupStarts == null) {
            groupStarts = new int[5];
        }
        DecorateItem[] items = new DecorateItem[borderTable.length];
        int groupIndex = 0;
        for (int i = 0; i < borderTable.length; i++) {
            int[] border = borderTable[i];
            // The first row always opens a run. A later row opens one only when its type differs
            // from the row above, so grouping depends on row order rather than on the type value
            // alone.
            if (i == 0) {
                groupStarts[0] = 0;
                ++groupIndex;
            } else if (border[1] != borderTable[i - 1][1]) {
                groupStarts[groupIndex] = i;
                ++groupIndex;
            }
            // Each row is read as id, type, drawable and passed to DecorateItem in that order.
            items[i] = new DecorateItem(border[0], border[1], border[2]);
        }
        return items;
    }

    /**
     * Linear scan that returns a new item for the first row whose id matches, or null when no row
     * has that id. It leaves groupStarts untouched.
     */
    public static DecorateItem findBorderById(int id) {
        for (int i = 0; i < borderTable.length; i++) {
            int[] border = borderTable[i];
            if (border[0] == id) {
                return new DecorateItem(border[0], border[1], border[2]);
            }
        }
        return null;
    }

    /**
     * Uses the same run detection as getBorderItems, so the list holds one heading per run in
     * groupStarts order: daily, shape, sticker, emoji, symbol. It does not depend on
     * getBorderItems having run.
     */
    public static List<String> getBorderTypeNames(Context context) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < borderTable.length; i++) {
            int[] border = borderTable[i];
            if (i == 0) {
                names.add(getBorderTypeName(context, borderTable[0][1]));
            } else if (border[1] != borderTable[i - 1][1]) {
                names.add(getBorderTypeName(context, border[1]));
            }
        }
        return names;
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes what later callers
     * see.
     */
    public static int[] getGroupStarts() {
        return groupStarts;
    }

    /**
     * Types 0 to 4 each have their own string, and any other value falls back to the shape
     * heading.
     */
    private static String getBorderTypeName(Context context, int type) {
        Resources resources = context.getResources();
        switch (type) {
            case 0:
                return resources.getString(R.string.lighting_border_type_daily);
            case 1:
                return resources.getString(R.string.lighting_border_type_shape);
            case 2:
                return resources.getString(R.string.lighting_border_type_sticker);
            case 3:
                return resources.getString(R.string.lighting_border_type_emoji);
            case 4:
                return resources.getString(R.string.lighting_border_type_symbol);
            default:
                return resources.getString(R.string.lighting_border_type_shape);
        }
    }

    /**
     * Each row begins with a leading number and then holds two or three more values. The leading
     * numbers here run from 8 to 15 in shuffled order, and across all four tables they cover 0 to
     * 31 with no repeats.
     */
    public static final int[][] gradientColors = {
            {8, -10486890, -13538561},
            {12, -12206345, -6684705, -48516},
            {14, -13303959, -2293919},
            {9, -8229633, -16723201, -704803},
            {13, -1900800, -750231, -182049},
            {11, -9768449, -897553},
            {15, -447946, -11897862, -16716672},
            {10, -115661, -17294}
    };

    /**
     * Leading numbers here run from 0 to 7, with two to four values after each one. Because rows
     * differ in length, readers must go by each row's length.
     */
    public static final int[][] solidColors = {
            {1, -16720129, -3334145},
            {5, -11796651, -358388},
            {2, -13438260, -10950313, -879580, -55770},
            {7, -19394, -53185, -5750785, -12934913},
            {4, -165633, -8960001},
            {0, -14326, -42193},
            {3, -918728, -12726509},
            {6, -12167, -441357}
    };

    /**
     * Leading numbers here run from 16 to 23, with three or four values each. The row led by 22
     * holds the same values as the solidColors row led by 7.
     */
    public static final int[][] glowColors = {
            {18, -4447, -26831, -26831, -35490},
            {23, -91649, -2160129, -7196161},
            {19, -17863, -14024822, -5570752, -13768966},
            {16, -3375873, -10683456, -3868304, -14568199},
            {20, -27032, -24652, -47227, -9594113},
            {21, -16522243, -10813462, -786544},
            {17, -3461633, -15169793, -16711748},
            {22, -19394, -53185, -5750785, -12934913}
    };

    /**
     * Leading numbers here run from 24 to 31, with three to five values after each one.
     */
    public static final int[][] shadowColors = {
            {24, -8061953, -12150273, -10992641},
            {31, -6620449, -6760968, -268399, -82445, -8601861},
            {26, -12216577, -686136, -2960},
            {28, -14739, -9831301, -15740417, -10354742},
            {27, -34465, -679037, -4710145},
            {25, -39327, -17584, -11272521},
            {30, -24787, -692, -6684885},
            {29, -19551, -13371451, -6166917, -370618}
    };
}
