package widget;

import com.zenlelor.library.view.CircularSeekBar;

/**
 * Told when a dial's progress changes.
 */
public interface CircleSeekBarListener {
    void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);
}
