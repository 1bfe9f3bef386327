package listener;

import com.zenlelor.library.view.HorizontalSeekBar;

/** Told by a HorizontalSeekBar when its progress changes and when a drag starts or ends. */
public interface SeekBarChangeListener {

    void onProgressChanged(HorizontalSeekBar seekBar, int progress, boolean fromUser);

    void onStartTrackingTouch(HorizontalSeekBar seekBar);

    void onStopTrackingTouch(HorizontalSeekBar seekBar);
}
