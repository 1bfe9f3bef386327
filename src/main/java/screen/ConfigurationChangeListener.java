package screen;

import android.content.res.Configuration;

/**
 * Told when the configuration of a view changes (orientation, screen size, ui mode).
 */
public interface ConfigurationChangeListener {

    void onConfigChanged(Configuration config);
}
