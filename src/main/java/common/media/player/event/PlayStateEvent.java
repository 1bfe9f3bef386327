package common.media.player.event;

/** Posted when music playback starts or stops. */
public class PlayStateEvent {
  private final boolean playing;

  public PlayStateEvent(boolean playing) {
    this.playing = playing;
  }

  public boolean isPlaying() {
    return playing;
  }
}
