package h3;

import android.app.Application;

/** Float window helper loaded by class name in EqualizerService. */
public interface FloatWindowHandler {
  void resetApplicationIfLanguageChanged(Application application);

  void playing(boolean playing);
}
