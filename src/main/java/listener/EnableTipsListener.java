package listener;

/**
 * Told when the user touches a control of the equalizer page while the equalizer is off.
 */
public interface EnableTipsListener {
    void showOpenTips();
}
