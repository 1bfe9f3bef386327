package level;

import device.SystemVolume;

/** The media stream's current level (0..1), which the boost is stacked on. */
public class VolumeLevel {

    public static float getCurrent() {
        return SystemVolume.getVolume();
    }

    /** The level the boost multiplies: the stream level itself. */
    public static float getBase() {
        return getCurrent();
    }
}
