package common.media.bus;

import i3.Bus;

/** The app's event bus under the name the player screens use: i3.Bus. */
public class EventBus {

    public static Bus getDefault() {
        return Bus.getInstance();
    }
}
