package event;

/** The strength (0..1) changed. */
public class VirtualizerEvent {
    public float value;
}
