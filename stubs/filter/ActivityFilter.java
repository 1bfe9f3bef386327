/** Stand-in for the outside ad SDK's activity filter: says on which activities ads may appear (none appear here). */
package filter;

import android.app.Activity;

public interface ActivityFilter {
    boolean accept(Activity activity);
}
