package event;

/**
 * The chosen music player changed.
 */
public class MusicPlayerEvent {
}
