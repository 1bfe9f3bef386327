/*
 * An EffectEntity that can be rebuilt from a parcel as its own subtype.
 */
package preset;

import android.os.Parcel;

import entity.EffectEntity;

/** The rename dialog's name for an effect of the list. */
public class EffectPreset extends EffectEntity {
    public static final Creator<EffectPreset> CREATOR = new Creator<EffectPreset>() {
        public EffectPreset createFromParcel(Parcel in) {
            EffectPreset preset = new EffectPreset();
            // Parses a plain EffectEntity, then copies its fields in, so the parcel layout stays
            // the parent's.
            preset.copyFrom(EffectEntity.CREATOR.createFromParcel(in));
            return preset;
        }

        public EffectPreset[] newArray(int size) {
            return new EffectPreset[size];
        }
    };
}
