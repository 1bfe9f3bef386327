/*
 * Adds a built-in flag to an equalizer effect and keeps it through parcels: writeToParcel appends
 * the flag after the parent's fields, and CREATOR reads the parent part through
 * EqualizerEffect.CREATOR, copies it in with copyFrom, then reads the flag.
 */
package entity;

import android.content.Context;
import android.os.Parcel;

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
        // Cloned, so editing this copy's levels leaves the source effect's array untouched.
        levels = other.levels.clone();
        // A plain EqualizerEffect has no flag, so builtIn then keeps its current value.
        if (other instanceof EffectEntity) {
            builtIn = ((EffectEntity) other).builtIn;
        }
    }

    public static final Creator<EffectEntity> CREATOR = new Creator<EffectEntity>() {
        public EffectEntity createFromParcel(Parcel in) {
            EffectEntity effect = new EffectEntity();
            effect.copyFrom(EqualizerEffect.CREATOR.createFromParcel(in));
            // Read last because writeToParcel writes it after the parent's fields; any non-zero
            // int counts as built in.
            effect.builtIn = in.readInt() != 0;
            return effect;
        }

        public EffectEntity[] newArray(int size) {
            return new EffectEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(builtIn ? 1 : 0);
    }

    public String getDisplayName(Context context) {
        return getName(context);
    }
}
