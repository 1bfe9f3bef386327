package e9;

import b9.TrackDisplay;

/** What the notification shows of the player: the display of the current effect. */
public class PlayerData {
  public final TrackDisplay trackDisplay = new TrackDisplay();
}
