package g3;

import android.content.Context;

/** Remembers the last UI mode so that a configuration change reports whether it really changed. */
public class UiModeWatcher {
  private static final UiModeWatcher INSTANCE = new UiModeWatcher();
  private int uiMode = -1;

  public static UiModeWatcher getInstance() {
    return INSTANCE;
  }

  public void init(Context context) {
    uiMode = context.getResources().getConfiguration().uiMode;
  }

  public boolean onUiModeChanged(int newMode) {
    if (newMode == uiMode) {
      return false;
    }
    uiMode = newMode;
    return true;
  }
}
