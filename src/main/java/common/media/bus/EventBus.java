package common.media.bus;

import java.util.List;

import i3.Bus;

import scheme.ColorScheme;

/** The app's event bus under the name the player screens use: i3.Bus. */
public class EventBus {

    /** The bus's registered objects (removing one unregisters it). */
    public static final List<Object> listeners = Bus.getInstance().getSubscribers();

    /** The visualizer colours of the volume pages. */
    public static final ColorScheme colorScheme = new ColorScheme();

    public static Bus getDefault() {
        return Bus.getInstance();
    }
}
