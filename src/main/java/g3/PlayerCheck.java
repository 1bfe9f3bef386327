/*
 * Asks AudioManager whether music is active. It returns false when there is no app context or no
 * audio service.
 */
package g3;

import android.content.Context;
import android.media.AudioManager;

import utils.AppContext;

/** Tells whether a music player is playing right now. */
public class PlayerCheck {
  public static boolean isActive() {
    Context context = AppContext.getInstance().getContext();
    // No context yet is treated as "not playing" instead of failing.
    if (context == null) {
      return false;
    }
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    return audioManager != null && audioManager.isMusicActive();
  }
}
