/*
 * Maps audio effects to drawable icons. A static block pairs three icon arrays, by position, with
 * the name lists from EffectNames and fills one name-to-icon map. getEffectIcon reads that map for
 * built-in effects and falls back to the first preset icon in every other case. A helper also
 * switches the equalizer off and resets the current effect.
 */
package effect;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.equalizer.entity.Effect;

import data.EffectNames;

import app.audio.EffectManager;
import equalizer.EqualizerSettings;

import java.util.HashMap;

public class EffectIconMapper {
    /**
     * Position 0 doubles as the fallback icon in getEffectIcon, and the other positions must line
     * up with EffectNames.getPresetNames().
     */
    public static final int[] presetIcons = new int[]{
            R.drawable.vector_effect_defined,
            R.drawable.vector_effect_normal,
            R.drawable.vector_effect_classical,
            R.drawable.vector_effect_dance,
            R.drawable.vector_effect_straightness,
            R.drawable.vector_effect_folk,
            R.drawable.vector_effect_heavymetal,
            R.drawable.vector_effect_hiphop,
            R.drawable.vector_effect_jazz,
            R.drawable.vector_effect_pop,
            R.drawable.vector_effect_rock,
            R.drawable.vector_effect_acoustic,
            R.drawable.vector_effect_bassboost,
            R.drawable.vector_effect_trebleboost,
            R.drawable.vector_effect_vocalboost,
            R.drawable.vector_effect_headphone,
            R.drawable.vector_effect_deep,
            R.drawable.vector_effect_electronic,
            R.drawable.vector_effect_latin,
            R.drawable.vector_effect_loud,
            R.drawable.vector_effect_lounge,
            R.drawable.vector_effect_piano,
            R.drawable.vector_effect_rb
    };
    public static final int[] reverbIcons = new int[]{
            R.drawable.vector_effect_small_room,
            R.drawable.vector_effect_middle_room,
            R.drawable.vector_effect_large_room,
            R.drawable.vector_effect_middle_hall,
            R.drawable.vector_effect_large_hall,
            R.drawable.vector_effect_plate
    };

    public static final int[] extraIcons = new int[]{
            R.drawable.vector_effect_gather,
            R.drawable.vector_effect_rap,
            R.drawable.vector_effect_enhance,
            R.drawable.vector_effect_acg,
            R.drawable.vector_effect_slow,
            R.drawable.vector_effect_flow_bass,
            R.drawable.vector_effect_electronic_bass,
            R.drawable.vector_effect_dj,
            R.drawable.vector_effect_live,
            R.drawable.vector_effect_vocals,
            R.drawable.vector_effect_country
    };
    /**
     * Filled once in the static block with up to 40 entries (23 + 6 + 11). A name that appears in
     * two lists keeps the icon from the later loop.
     */
    public static final HashMap<String, Integer> iconByName = new HashMap<>(50);

    static {
        // Each loop is bounded by its icon array, so every name list needs at least as many
        // entries as that array or class initialization fails with an index error. Surplus names
        // stay unmapped.
        String[] presetNames = EffectNames.getPresetNames();
        for (int i = 0; i < presetIcons.length; i++) {
            iconByName.put(presetNames[i], presetIcons[i]);
        }
        String[] reverbNames = EffectNames.getReverbNames();
        for (int i = 0; i < reverbIcons.length; i++) {
            iconByName.put(reverbNames[i], reverbIcons[i]);
        }
        String[] extraNames = EffectNames.getExtraNames();
        for (int i = 0; i < extraIcons.length; i++) {
            iconByName.put(extraNames[i], extraIcons[i]);
        }
    }

    public static int getEffectIcon(Effect effect) {
        int result;
        // Id 0 always gets presetIcons[0]. A built-in effect is looked up by its name, and a
        // custom effect or an unmapped name falls back to that same icon.
        if (effect.getId() == 0) {
            result = presetIcons[0];
        } else if (effect.isBuiltIn()) {
            Integer integer = iconByName.get(effect.getName());
            if (integer != null) {
                result = integer;
            } else {
                result = presetIcons[0];
            }
        } else {
            result = presetIcons[0];
        }
        return result;
    }

    /**
     * Turns the equalizer setting off first, then asks the shared EffectManager to reset the
     * current effect.
     */
    public static void resetEqualizer() {
        EqualizerSettings.setEnabled(false);
        EffectManager.getInstance().resetEffect();
    }
}
