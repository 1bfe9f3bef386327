// Stand-in: the outside SDK's distribution-channel set-up (analytics/ads); it only keeps the context.
package r3;

import android.content.Context;

public class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();
    private Context context;

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        this.context = context;
    }
}
