package widget;

import com.zenlelor.library.view.SeekBarEffect;

/**
 * Told when a band slider's progress changes.
 */
public interface SeekBarEffectListener {
    void onSeekBarProgressChanged(SeekBarEffect bar, int progress, boolean fromUser);

    /** A drag on the slider started. */
    default void onEffectStartTracking(SeekBarEffect bar) {
    }

    /** A drag on the slider ended. */
    default void onEffectStopTracking(SeekBarEffect bar) {
    }
}
