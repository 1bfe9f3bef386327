package dispatch;

import i3.Bus;

/** The app's event bus under the name the theme code uses: i3.Bus. */
public class EventDispatcher {

    public static Bus getInstance() {
        return Bus.getInstance();
    }
}
