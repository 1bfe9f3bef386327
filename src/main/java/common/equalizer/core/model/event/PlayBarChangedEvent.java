package common.equalizer.core.model.event;

/**
 * The play bar style changed to type (0 default, 1 named).
 */
public class PlayBarChangedEvent {
    public final int type;

    public PlayBarChangedEvent(int type) {
        this.type = type;
    }
}
