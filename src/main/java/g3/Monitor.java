/*
 * Polls on the main thread. start records the current state and schedules run one second later.
 * run posts a PlayStateEvent only when PlayerCheck's answer differs from the last one, then
 * schedules itself again. stop clears the flag and removes the pending callback.
 */
package g3;

import common.media.player.event.PlayStateEvent;

import i3.Bus;

import utils.MainThreadHandler;

/** Polls the music play state while the service runs and posts a PlayStateEvent on each change. */
public class Monitor implements Runnable {
  private static final Monitor INSTANCE = new Monitor();
  private static final long INTERVAL = 1000;
  /**
   * Blocks a second start, and makes a run that is already queued return without scheduling itself
   * again.
   */
  private boolean running;
  private boolean playing;

  public static Monitor getInstance() {
    return INSTANCE;
  }

  public void start() {
    if (running) {
      return;
    }
    running = true;
    // Seeded here, so the first poll reports only a real change and not the starting state.
    playing = PlayerCheck.isActive();
    MainThreadHandler.getInstance().postDelayed(this, INTERVAL);
  }

  public void stop() {
    running = false;
    MainThreadHandler.getInstance().remove(this);
  }

  public void run() {
    if (!running) {
      return;
    }
    boolean nowPlaying = PlayerCheck.isActive();
    if (nowPlaying != playing) {
      playing = nowPlaying;
      Bus.getInstance().post(new PlayStateEvent(nowPlaying));
    }
    MainThreadHandler.getInstance().postDelayed(this, INTERVAL);
  }
}
