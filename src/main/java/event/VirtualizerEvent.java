/*
 * Bus event carrying a new virtualizer strength; create fills it and getValue reads it back.
 */
package event;

/** The strength (0..1) changed. */
public class VirtualizerEvent {
    public float value;

    public static VirtualizerEvent create(float value) {
        VirtualizerEvent event = new VirtualizerEvent();
        event.value = value;
        return event;
    }

    public float getValue() {
        return value;
    }
}
