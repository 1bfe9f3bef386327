/*
 * Builds the header's reset row; a tap writes the default corner radii and width into the shared
 * EdgeShape, moves the matching sliders, then notifies the listener. attachTo must run before any
 * tap, because onClick climbs from the stored container to its parent to find the sliders.
 */
package f1;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.model.edge.ShapeTuneItemView;

import app.util.DensityUtil;
import s1.EdgeShape;
import s1.ShapeRepository;

/**
 * The shape's own settings in the header: a button that puts the chosen shape's corners and width
 * back to their defaults. The header's sliders are moved to match, and the listener gets the
 * changed shape.
 */
public class ShapeSettingPresenter implements View.OnClickListener {
    private final Activity activity;
    private final EdgeShape shape;
    private ShapeSettingListener listener;
    /**
     * Set by attachTo; onClick reads this container's parent as the header, so the container must
     * be attached first.
     */
    private ViewGroup container;

    private ShapeSettingPresenter(Activity activity, EdgeShape shape) {
        this.activity = activity;
        this.shape = shape;
    }

    public static ShapeSettingPresenter create(Activity activity, EdgeShape shape) {
        return new ShapeSettingPresenter(activity, shape);
    }

    public void setListener(ShapeSettingListener listener) {
        this.listener = listener;
    }

    /** Replaces what the container showed for the previous shape with this shape's settings. */
    public void attachTo(LinearLayout container) {
        this.container = container;
        // Clears the previous shape's rows, so repeated calls never stack several reset buttons.
        container.removeAllViews();
        TextView reset = new TextView(activity);
        reset.setText(R.string.edge_shape_reset);
        reset.setGravity(Gravity.CENTER_VERTICAL);
        // 40 dp is converted to pixels, so the row keeps a tap-sized height at any screen density.
        reset.setMinHeight(DensityUtil.dp2px(activity, 40.0f));
        reset.setOnClickListener(this);
        container.addView(reset, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // The shape is changed first, so the sliders below read back the new defaults instead of
        // the old values.
        shape.setRadiiTop(ShapeRepository.DEFAULT_RADII);
        shape.setRadiiBottom(ShapeRepository.DEFAULT_RADII);
        shape.setWidth(ShapeRepository.DEFAULT_WIDTH);
        // Expects the container to sit directly inside the header that holds the three sliders.
        View header = (View) container.getParent();
        setTune(header, R.id.shape_radii_top, shape.getRadiiTop());
        setTune(header, R.id.shape_radii_bottom, shape.getRadiiBottom());
        setTune(header, R.id.shape_width, shape.getWidth());
        // The listener is optional; without one the shape still changes, but no one is told.
        if (listener != null) {
            listener.onShapeChanged(shape);
        }
    }

    /**
     * Ids that are missing or are not a ShapeTuneItemView are skipped, so a header without one
     * slider still gets the others set.
     */
    private static void setTune(View header, int id, float percent) {
        View view = header.findViewById(id);
        if (view instanceof ShapeTuneItemView) {
            ((ShapeTuneItemView) view).setProgress(percent);
        }
    }

    public interface ShapeSettingListener {
        void onShapeChanged(EdgeShape shape);
    }
}
