/** Stand-in for the outside ad SDK's exit-ad view: an empty view (never made, as no ad loads). */
package adview;

import android.content.Context;
import android.view.View;

import exitad.ExitAd;

public class ExitAdView extends View {
    public ExitAdView(Context context, ExitAd ad) {
        super(context);
    }
}
