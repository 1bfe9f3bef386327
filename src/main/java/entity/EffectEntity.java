package entity;

import android.content.Context;

import model.EqualizerEffect;

/** An equalizer effect as kept in the effect list: built-in preset or the user's own. */
public class EffectEntity extends EqualizerEffect {
    public boolean builtIn;

    public EffectEntity() {
        super(0, "", new int[0]);
    }

    public void copyFrom(EqualizerEffect other) {
        id = other.id;
        name = other.name;
        levels = other.levels.clone();
        if (other instanceof EffectEntity) {
            builtIn = ((EffectEntity) other).builtIn;
        }
    }

    public String getDisplayName(Context context) {
        return getName(context);
    }
}
