/*
 * Gathers aliases of the generated R.styleable arrays and index constants so the custom views read
 * their XML attributes from one place. The arrays are passed to obtainStyledAttributes. Each index
 * constant in Styleable is a position in the array with the same prefix, used with the TypedArray
 * getters, and is valid only with that array. Both classes have private constructors and hold only
 * constants.
 */
package app.ui.attrs;

import audio.volume.booster.sound.equalizer.R;

/**
 * The attribute sets of the custom views, declared in res/values/attrs.xml. Each view reads its
 * values by position, which is the order of declaration there.
 */
public final class AttrIds {
    public static final int[] RunModeItemView = R.styleable.RunModeItemView;
    public static final int[] ShapeSelectItemView = R.styleable.ShapeSelectItemView;
    public static final int[] ShapeTuneItemView = R.styleable.ShapeTuneItemView;
    /**
     * The lower-case names alias the same generated arrays as their R.styleable fields;
     * SquareLayout and SquareRelativeLayout are separate sets.
     */
    public static final int[] squareLayout = R.styleable.SquareLayout;
    public static final int[] rotateViewAttrs = R.styleable.RotateViewBase;
    public static final int[] seekBarBoosterView2 = R.styleable.SeekBarBoosterView2;
    public static final int[] squareRelativeLayout = R.styleable.SquareRelativeLayout;

    /** The attribute sets of CustomSeekBar2 and CircleShaderView with the positions they read. */
    public static final class Styleable {
        /**
         * Obtain the TypedArray with this array before using the positions below; with a
         * TypedArray from another set, a position points at a different attribute or past its end.
         */
        public static final int[] CUSTOM_SEEK_BAR2 = R.styleable.CustomSeekBar2;
        public static final int DOUBLE_ORIENTATION = R.styleable.CustomSeekBar2_csb_double_orientation;
        public static final int HALO_RADIUS = R.styleable.CustomSeekBar2_csb_halo_radius;
        public static final int MAX = R.styleable.CustomSeekBar2_csb_max;
        public static final int PROGRESS = R.styleable.CustomSeekBar2_csb_progress;
        public static final int TRACK_HEIGHT = R.styleable.CustomSeekBar2_csb_track_height;
        public static final int CORNER_RADIUS = R.styleable.CustomSeekBar2_csb_corner_radius;
        public static final int THUMB_RADIUS = R.styleable.CustomSeekBar2_csb_thumb_radius;
        public static final int CENTER_TOLERANCE = R.styleable.CustomSeekBar2_csb_center_tolerance;
        public static final int BACKGROUND_COLOR = R.styleable.CustomSeekBar2_csb_background_color;
        public static final int PROGRESS_COLOR = R.styleable.CustomSeekBar2_csb_progress_color;
        public static final int ACCENT_COLOR = R.styleable.CustomSeekBar2_csb_accent_color;
        public static final int SHOW_VALUE = R.styleable.CustomSeekBar2_csb_show_value;
        public static final int BUBBLE_COLOR = R.styleable.CustomSeekBar2_csb_bubble_color;
        public static final int BUBBLE_TEXT_COLOR = R.styleable.CustomSeekBar2_csb_bubble_text_color;
        public static final int ICON = R.styleable.CustomSeekBar2_csb_icon;

        /**
         * SIZE, TEXT_SIZE and BACKGROUND index this array only, not CUSTOM_SEEK_BAR2.
         */
        public static final int[] CIRCLE_SHADER_VIEW = R.styleable.CircleShaderView;
        public static final int SIZE = R.styleable.CircleShaderView_csv_size;
        public static final int TEXT_SIZE = R.styleable.CircleShaderView_csv_text_size;
        public static final int BACKGROUND = R.styleable.CircleShaderView_csv_background;

        private Styleable() {
        }
    }

    private AttrIds() {
    }
}
