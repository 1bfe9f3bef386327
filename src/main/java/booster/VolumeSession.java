package booster;

import android.os.SystemClock;

/** Remembers when the user last moved the volume by hand on a volume page. */
public class VolumeSession {

    private static final VolumeSession instance = new VolumeSession();

    public long lastUserChange;

    public static VolumeSession getInstance() {
        return instance;
    }

    public void markUserChange() {
        lastUserChange = SystemClock.elapsedRealtime();
    }
}
