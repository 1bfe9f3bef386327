/*
 * Immutable bus event naming the new effect and three flags telling receivers what to refresh.
 */
package event;

import model.EqualizerEffect;

/** The current equalizer effect changed. */
public class EffectEvent {
    public final EqualizerEffect effect;
    public final boolean updateInfo;
    public final boolean updateIfChanged;
    public final boolean updateList;

    private EffectEvent(EqualizerEffect effect, boolean updateInfo, boolean updateIfChanged, boolean updateList) {
        this.effect = effect;
        this.updateInfo = updateInfo;
        this.updateIfChanged = updateIfChanged;
        this.updateList = updateList;
    }

    /**
     * Passes all four values straight through; because the constructor is private, this is the
     * only way to build one from outside the class.
     */
    public static EffectEvent create(EqualizerEffect effect, boolean updateInfo, boolean updateIfChanged, boolean updateList) {
        return new EffectEvent(effect, updateInfo, updateIfChanged, updateList);
    }
}
