package widget;

import com.zenlelor.library.view.CircularSeekBar;

/**
 * Told when a dial's progress changes.
 */
public interface CircleSeekBarListener {
    void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

    /** A drag on the dial started (true) or ended (false). */
    default void onTrackingChanged(CircularSeekBar seekBar, boolean tracking) {
    }
}
