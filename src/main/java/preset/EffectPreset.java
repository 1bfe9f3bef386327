package preset;

import entity.EffectEntity;

/** The rename dialog's name for an effect of the list. */
public class EffectPreset extends EffectEntity {
}
