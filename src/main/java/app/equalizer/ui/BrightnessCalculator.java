package app.equalizer.ui;

import app.audio.EffectManager;

/**
 * Lighting gain calculation from the EffectManager values.
 */
public class BrightnessCalculator {

    /**
     * Calculate gain as the sum of brightness and saturation, or 0 when saturation is 0.
     *
     * @param gainMode 1 and 2 use a fixed saturation of 30 and 60.
     * @return gain
     */
    public static int calculateGain(int gainMode) {
        EffectManager effectManager = EffectManager.getInstance();
        int gain;
        // Both values are scaled by 100 and rounded. Brightness 0.5 and saturation 0.2 give 70,
        // and gain mode 1 gives 80. Outside modes 1 and 2, saturation 0 returns 0 regardless of
        // brightness.
        int brightness = Math.round(effectManager.getBrightness() * 100);
        int saturation = Math.round(effectManager.getSaturation() * 100);
        if (gainMode == 1) {
            saturation = 30;
        }
        if (gainMode == 2) {
            saturation = 60;
        }
        if (saturation != 0) {
            gain = brightness + saturation;
        } else {
            gain = 0;
        }

        return gain;
    }
}
