/*
 * Bus event carrying a new bass strength; create fills it and getValue reads it back.
 */
package event;

/** The strength (0..1) changed. */
public class BassEvent {
    public float value;

    public static BassEvent create(float value) {
        BassEvent event = new BassEvent();
        event.value = value;
        return event;
    }

    public float getValue() {
        return value;
    }
}
