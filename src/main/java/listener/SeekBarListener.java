package listener;

import com.zenlelor.library.view.seekbar.CustomSeekBar;

/** Told by a CustomSeekBar when a drag starts or ends and when its progress changes. */
public interface SeekBarListener {

    void onStartTracking(CustomSeekBar seekBar);

    void onStopTracking(CustomSeekBar seekBar);

    void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser);
}
