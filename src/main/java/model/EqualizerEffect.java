package model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import audio.volume.booster.sound.equalizer.R;

/** An equalizer effect: a name and one level (mB) per band. */
public class EqualizerEffect implements Parcelable {
    public int id;
    public String name;
    public int[] levels;
    /** Which icon the effect shows, the place in the list, the band layout (1 = ten bands) and flags. */
    public int iconType;
    public int sortOrder;
    public int bandType;
    public int flags;

    public EqualizerEffect(int id, String name, int[] levels) {
        this.id = id;
        this.name = name;
        this.levels = levels;
    }

    public int getId() {
        return id;
    }

    public String getName(Context context) {
        return name;
    }

    /** The icon drawn beside the effect's name. */
    public int getIconRes() {
        return R.drawable.vector_equalizer_normal;
    }

    public void setLevel(int index, int level) {
        levels[index] = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName(Context context) {
        return getName(context);
    }

    /** A copy with its own level array. */
    public EqualizerEffect copy() {
        return new EqualizerEffect(id, name, levels.clone());
    }

    /** Whether the effect of this id in the effect list is a built-in preset. */
    public boolean isBuiltIn() {
        for (entity.EffectEntity effect : manager.PlayerManager.getInstance().getEffects()) {
            if (effect.id == id) {
                return effect.builtIn;
            }
        }
        return false;
    }

    public static final Creator<EqualizerEffect> CREATOR = new Creator<EqualizerEffect>() {
        public EqualizerEffect createFromParcel(Parcel in) {
            return new EqualizerEffect(in.readInt(), in.readString(), in.createIntArray());
        }

        public EqualizerEffect[] newArray(int size) {
            return new EqualizerEffect[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeIntArray(levels);
    }
}
