package guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Draws a battery-guide step layout into a picture off the UI thread and shows it in the guide's
 * image view. The kind is the guide it serves (0 common, 1 vivo).
 */
public class StepImageLoader implements Runnable {
    private final View stepView;
    private final LayoutInflater inflater;
    private final ImageView target;
    public final int kind;

    public StepImageLoader(View stepView, LayoutInflater inflater, ImageView target, int kind) {
        this.stepView = stepView;
        this.inflater = inflater;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        int width = inflater.getContext().getResources().getDisplayMetrics().widthPixels;
        stepView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = Math.max(1, stepView.getMeasuredHeight());
        stepView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
        stepView.draw(new Canvas(bitmap));
        target.post(() -> target.setImageBitmap(bitmap));
    }
}
