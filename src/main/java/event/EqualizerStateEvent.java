package event;

/** The equalizer was turned on or off; the receiver reads the state from the engine. */
public class EqualizerStateEvent {
}
