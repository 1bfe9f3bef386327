package event;

/** The equalizer's band mode changed; the receiver reads it from EqualizerSettings. */
public class EqualizerTypeEvent {
}
