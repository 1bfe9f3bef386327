package visualizer;

/** Told when AudioDataDispatcher holds new visualizer values. */
public interface AudioDataListener {

    void onAudioDataUpdated();
}
