package model;

/** The track a music player last announced. state is 1 once a track is known, 0 before. */
public class TrackInfo {

    public String title;
    public String artist;
    public int state;

    public TrackInfo(String title, String artist, int state) {
        this.title = title;
        this.artist = artist;
        this.state = state;
    }
}
