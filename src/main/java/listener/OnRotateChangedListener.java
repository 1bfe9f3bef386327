package listener;

import com.zenlelor.library.view.rotate.RotateViewBase;

/** Told by a rotary knob (RotateViewBase) when the user turns it and when a touch starts or ends. */
public interface OnRotateChangedListener {

    /** fromUser is true when the touch starts and false when it ends. */
    void onRotateChanged(RotateViewBase rotateView, boolean fromUser);

    /** The knob's new progress (0..100) while it is turned. */
    void onAmplifierProgress(int progress);
}
