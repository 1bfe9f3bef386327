package device;

import android.content.Context;
import android.media.AudioManager;

import utils.AppContext;

/** The media stream's volume as a fraction (0..1) of its maximum. */
public class SystemVolume {

    public static float getVolume() {
        AudioManager am = (AudioManager) AppContext.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0f : (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }
}
