/** Stand-in for the outside ad SDK's resource table: the label shown on ads (no ad is shown here). */
package adconfig;

import audio.volume.booster.sound.equalizer.R;

public class AdResources {
    public static final int nameRes = R.string.app_name;
}
