/*
 * Nine built-in presets are computed in the constructor and the user's effects are read back from
 * indexed PlayerPrefs keys. The current effect is then rebuilt from the saved id and the saved
 * band levels. select and saveUserEffects write those same keys, so the next construction restores
 * the state.
 */
package manager;

import java.util.ArrayList;

import entity.EffectEntity;
import model.EqualizerEffect;

/** The presets, the user's effects and the current effect, kept in PlayerPrefs. */
public class EffectRepository {
    public final ArrayList<EffectEntity> presets = new ArrayList<>();
    public final ArrayList<EffectEntity> userEffects = new ArrayList<>();
    public EqualizerEffect currentEffect;

    public EffectRepository(int bandCount) {
        String[] names = {"Normal", "Classical", "Dance", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
        for (int i = 0; i < names.length; i++) {
            int[] levels = new int[bandCount];
            for (int b = 0; b < bandCount; b++) {
                // Preset 0 is flat; the others follow a sine curve scaled to 600 and truncated,
                // e.g. preset 1 at band 0 gives sin(0.9) * 600 ≈ 469.996, stored as 469.
                levels[b] = i == 0 ? 0 : (int) (Math.sin((b + i) * 0.9) * 600);
            }
            EffectEntity preset = new EffectEntity();
            preset.copyFrom(new EqualizerEffect(i, names[i], levels));
            preset.builtIn = true;
            presets.add(preset);
        }
        PlayerPrefs prefs = PlayerPrefs.getInstance();
        int id = prefs.getInt("effect_id", 0);
        int count = prefs.getInt("user_count", 0);
        // Only the first user_count entries are read, and a missing band key reads as 0.
        for (int i = 0; i < count; i++) {
            int[] levels = new int[bandCount];
            for (int b = 0; b < bandCount; b++) {
                levels[b] = prefs.getInt("user_" + i + "_band_" + b, 0);
            }
            EffectEntity user = new EffectEntity();
            user.copyFrom(new EqualizerEffect(prefs.getInt("user_" + i + "_id", 0), prefs.getString("user_" + i + "_name", ""), levels));
            userEffects.add(user);
        }
        EqualizerEffect chosen = presets.get(0);
        // The loop does not stop at a match, so with a repeated id the last one wins, and user
        // effects come after the presets; with no match the first preset stays.
        for (EffectEntity effect : all()) {
            if (effect.id == id) {
                chosen = effect;
            }
        }
        // The clone keeps the band overrides below from changing the chosen effect's own levels.
        int[] levels = chosen.levels.clone();
        for (int b = 0; b < bandCount; b++) {
            // A saved band_b value replaces the chosen effect's level for that band, so the levels
            // written by select are restored.
            levels[b] = prefs.getInt("band_" + b, levels[b]);
        }
        currentEffect = copy(new EqualizerEffect(chosen.id, chosen.name, levels));
    }

    public ArrayList<EffectEntity> all() {
        ArrayList<EffectEntity> all = new ArrayList<>(presets);
        all.addAll(userEffects);
        return all;
    }

    /** Saves the user's effects. */
    public void saveUserEffects() {
        PlayerPrefs prefs = PlayerPrefs.getInstance();
        // Entries above the new count are not cleared, but loading stops at user_count, so they
        // are never read.
        prefs.putInt("user_count", userEffects.size());
        for (int i = 0; i < userEffects.size(); i++) {
            EffectEntity user = userEffects.get(i);
            prefs.putInt("user_" + i + "_id", user.id);
            prefs.putString("user_" + i + "_name", user.name);
            for (int b = 0; b < user.levels.length; b++) {
                prefs.putInt("user_" + i + "_band_" + b, user.levels[b]);
            }
        }
    }

    /** The current effect is an EffectEntity, which the save and rename dialogs take. */
    private static EffectEntity copy(EqualizerEffect effect) {
        EffectEntity entity = new EffectEntity();
        entity.copyFrom(effect);
        return entity;
    }

    /** The preset whose band levels all equal the effect's, or null. */
    public EqualizerEffect findPreset(EqualizerEffect effect) {
        for (EqualizerEffect preset : presets) {
            // Arrays.equals needs the same length and every value equal; the first matching preset
            // is returned.
            if (java.util.Arrays.equals(preset.levels, effect.levels)) {
                return preset;
            }
        }
        return null;
    }

    /** Makes the effect current (a copy of its levels) and saves it. */
    public void select(EqualizerEffect effect) {
        currentEffect = copy(effect);
        PlayerPrefs.getInstance().putInt("effect_id", effect.id);
        for (int b = 0; b < effect.levels.length; b++) {
            PlayerPrefs.getInstance().putInt("band_" + b, effect.levels[b]);
        }
    }
}
