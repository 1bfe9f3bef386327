package playback;

/** A volume page whose visualizers take their colours from EventBus.colorScheme. */
public interface PlaybackListener {

    /** Recolours the visualizers from the current colour scheme. */
    void applyTheme();
}
