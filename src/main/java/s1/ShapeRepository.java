package s1;

import app.equalizer.ui.EqualizerPreferences;

/**
 * Stores the edge shapes in the equalizer preferences: one set of values per shape index, and the
 * index of the shape in use.
 */
public class ShapeRepository {
    private static final String KEY_INDEX = "edge_shape_index";
    /** Comma list of the shape indices that have saved values, so reset can drop them. */
    private static final String KEY_SAVED = "edge_shape_saved";
    public static final float DEFAULT_RADII = 0.5f;
    public static final float DEFAULT_WIDTH = 0.3f;

    private static String key(int index, String name) {
        return "edge_shape_" + index + "_" + name;
    }

    /** The shape in use. */
    public static EdgeShape loadShape() {
        return getShape(EqualizerPreferences.getInstance().getInt(KEY_INDEX, 0));
    }

    /** The shape at index with its saved values, or the defaults if it was never saved. */
    public static EdgeShape getShape(int index) {
        EqualizerPreferences prefs = EqualizerPreferences.getInstance();
        return new EdgeShape(index,
                prefs.getFloat(key(index, "radii_top"), DEFAULT_RADII),
                prefs.getFloat(key(index, "radii_bottom"), DEFAULT_RADII),
                prefs.getFloat(key(index, "width"), DEFAULT_WIDTH),
                prefs.getInt(key(index, "run_mode"), 0));
    }

    /** Saves the shape's values and makes it the shape in use. */
    public static void saveShape(EdgeShape shape) {
        EqualizerPreferences prefs = EqualizerPreferences.getInstance();
        int index = shape.getIndex();
        prefs.putInt(KEY_INDEX, index);
        prefs.putFloat(key(index, "radii_top"), shape.getRadiiTop());
        prefs.putFloat(key(index, "radii_bottom"), shape.getRadiiBottom());
        prefs.putFloat(key(index, "width"), shape.getWidth());
        prefs.putInt(key(index, "run_mode"), shape.getRunMode());
        String saved = prefs.getString(KEY_SAVED, "");
        if (!("," + saved + ",").contains("," + index + ",")) {
            prefs.putString(KEY_SAVED, saved.isEmpty() ? String.valueOf(index) : saved + "," + index);
        }
    }

    /** Drops every saved shape value, so the first shape with default values is in use again. */
    public static void reset() {
        EqualizerPreferences prefs = EqualizerPreferences.getInstance();
        String saved = prefs.getString(KEY_SAVED, "");
        if (!saved.isEmpty()) {
            for (String part : saved.split(",")) {
                int index = Integer.parseInt(part);
                prefs.remove(key(index, "radii_top"));
                prefs.remove(key(index, "radii_bottom"));
                prefs.remove(key(index, "width"));
                prefs.remove(key(index, "run_mode"));
            }
        }
        prefs.remove(KEY_SAVED);
        prefs.remove(KEY_INDEX);
    }
}
