package x3;

/** Holds the notification's equalizer display data. */
public class EqualizerManager {
  private static final EqualizerManager instance = new EqualizerManager();

  public final EqualizerData data = new EqualizerData();

  public static EqualizerManager getInstance() {
    return instance;
  }
}
