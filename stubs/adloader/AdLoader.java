/**
 * Stand-in for the outside ad SDK's consent/ad request: shows no ad and asks nothing. It answers
 * at once with status 1 (no ad to load, go on), never 0 (ads ready to preload).
 */
package adloader;

import android.app.Activity;

public class AdLoader {
    public static final int STATUS_NO_AD = 1;

    public static void load(Activity activity, AdRequestBuilder request) {
        if (request.getListener() != null) {
            request.getListener().onAdResult(STATUS_NO_AD);
        }
    }
}
