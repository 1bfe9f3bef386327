package event;

import model.TrackInfo;

/** Posted on the bus when a music player announces a new track. */
public class MusicInfoEvent {

    public final TrackInfo info;

    public MusicInfoEvent(TrackInfo info) {
        this.info = info;
    }
}
