/** Stand-in for the outside app-wall service's request for one gift to show in a dialog. */
package query;

public class GiftRequest {
    public final boolean uninstalledOnly;

    public GiftRequest(boolean uninstalledOnly) {
        this.uninstalledOnly = uninstalledOnly;
    }
}
