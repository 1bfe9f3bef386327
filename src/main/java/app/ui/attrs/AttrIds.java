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
    public static final int[] squareLayout = R.styleable.SquareLayout;
    public static final int[] rotateViewAttrs = R.styleable.RotateViewBase;
    public static final int[] seekBarBoosterView2 = R.styleable.SeekBarBoosterView2;

    private AttrIds() {
    }
}
