/*
 * Stand-in for the gift wall's icon loader: shows no ad and fetches nothing; the image view
 * keeps the placeholder it already shows.
 */
package image;

import android.widget.ImageView;

public class ImageLoader {

    public static void load(ImageView view, String url) {
    }
}
