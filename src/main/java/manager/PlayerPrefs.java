package manager;

import prefs.BasePreferences;

/** Preferences of the effect engine: chosen effect, band levels, bass, virtualizer, boost. */
public class PlayerPrefs extends BasePreferences {
    private static final PlayerPrefs INSTANCE = new PlayerPrefs();

    private PlayerPrefs() {
        super("player_prefs");
    }

    public static PlayerPrefs getInstance() {
        return INSTANCE;
    }

    /** Whether music is playing now. */
    public static boolean isPlaying() {
        return g3.PlayerCheck.isActive();
    }

    /** Sends a media key (e.g. 87 next, 88 previous) to the player that has the media focus. */
    public static void sendMediaKey(android.content.Context context, int keyCode) {
        android.media.AudioManager audioManager =
                (android.media.AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
    }

    public static void togglePlayPause(android.content.Context context) {
        sendMediaKey(context, android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    /** Feature 1: the loudness enhancer that the band mode and the boost maximum rely on (API 19+). */
    public static boolean isSupported(int feature) {
        return feature == 1 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    /** The card shape of a ratio layout: height = width x ratio. */
    public static square.SquareRatio createSquareRatio(float ratio, int mode) {
        return new square.SquareRatio(ratio, mode);
    }
}
