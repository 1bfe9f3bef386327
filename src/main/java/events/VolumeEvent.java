/*
 * Immutable bus event holding volume, boost and the type of the control that changed them; create
 * and of build the same thing, and getBoost and getSource return amplifier and type under other
 * names.
 */
package events;

/** Media volume and boost (amplifier) changed; type names the control that changed them. */
public class VolumeEvent {
    public final float volume;
    public final float amplifier;
    /**
     * Stored exactly as given; no range is checked here.
     */
    public final int type;

    private VolumeEvent(float volume, float amplifier, int type) {
        this.volume = volume;
        this.amplifier = amplifier;
        this.type = type;
    }

    public static VolumeEvent create(float volume, float amplifier, int type) {
        return new VolumeEvent(volume, amplifier, type);
    }

    public static VolumeEvent of(float volume, float amplifier, int type) {
        return create(volume, amplifier, type);
    }

    public float getVolume() {
        return volume;
    }

    public float getBoost() {
        return amplifier;
    }

    public int getSource() {
        return type;
    }
}
