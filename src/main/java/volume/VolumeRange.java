/*
 * Reads the highest volume step of the music stream from the system audio service, through the
 * app-wide context.
 */
package volume;

import android.content.Context;
import android.media.AudioManager;

import utils.AppContext;

public class VolumeRange {
    /**
     * The music stream's highest volume step.
     */
    public static int getMaxVolume() {
        AudioManager audioManager = (AudioManager) AppContext.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
