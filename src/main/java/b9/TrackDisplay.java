package b9;

import android.content.Context;

import app.audio.EffectManager;

/** The title shown in the notification: the name of the current effect. */
public class TrackDisplay {
  public String getTitle(Context context) {
    return EffectManager.getInstance().getCurrentEffect().getName(context);
  }
}
