package widget;

import com.zenlelor.library.view.SeekBarEffect;

/**
 * Told when a band slider's progress changes.
 */
public interface SeekBarEffectListener {
    void onSeekBarProgressChanged(SeekBarEffect bar, int progress, boolean fromUser);
}
