package equalizer;

import android.media.audiofx.Equalizer;

import manager.PlayerPrefs;

/** The equalizer's band settings: mode (0 = all bands, 1 = fewer bands) and the band levels set on the Equalizer. */
public class EqualizerSettings {
    private static EqualizerSettings instance;
    public int mode;
    public final BandConfig bandConfig;
    public Equalizer equalizer;

    public static class BandConfig {
        private final int bandCount;

        BandConfig(int bandCount) {
            this.bandCount = bandCount;
        }

        public int getBandCount() {
            return bandCount;
        }
    }

    private EqualizerSettings() {
        mode = PlayerPrefs.getInstance().getInt("equalizer_mode", 0);
        int count = 5;
        try {
            equalizer = new Equalizer(0, 0);
            count = equalizer.getNumberOfBands();
        } catch (RuntimeException e) {
            equalizer = null;
        }
        bandConfig = new BandConfig(count);
    }

    public static synchronized EqualizerSettings getInstance() {
        if (instance == null) {
            instance = new EqualizerSettings();
        }
        return instance;
    }

    /** The band mode in use (0 = all bands, 1 = fewer bands). */
    public static int getBandMode() {
        return getInstance().mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        PlayerPrefs.getInstance().putInt("equalizer_mode", mode);
    }

    /** Sets the band's level (mB) on the Equalizer and keeps it. */
    public void setBandLevel(int band, int level) {
        if (equalizer != null) {
            equalizer.setBandLevel((short) band, (short) level);
        }
        PlayerPrefs.getInstance().putInt("band_" + band, level);
    }

    public int getBandLevel(int band) {
        return PlayerPrefs.getInstance().getInt("band_" + band, 0);
    }
}
