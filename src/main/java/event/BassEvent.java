package event;

/** The strength (0..1) changed. */
public class BassEvent {
    public float value;
}
