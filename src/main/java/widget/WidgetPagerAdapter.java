/*
 * Supplies a ViewPager with one page per WidgetTip in items, each an ImageView showing the tip's
 * picture fitted to the centre. The page view itself is the key object the pager keeps, so
 * isViewFromObject is an identity check, instantiateItem adds the view to the container and
 * destroyItem removes that same view.
 */
package widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenlelor.library.dialog.DialogWidget;

import java.util.ArrayList;

/**
 * The pictures of the widget tips, one page each.
 */
public class WidgetPagerAdapter extends PagerAdapter {
    private final DialogWidget dialog;
    /**
     * The page count is its size and a page's position indexes straight into it.
     */
    public final ArrayList<WidgetTip> items = new ArrayList<>();

    public WidgetPagerAdapter(DialogWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only the picture is shown here; the tip's text resource is not read by this adapter.
        image.setImageResource(items.get(position).imageRes);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
