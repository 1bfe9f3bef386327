package listener;

/**
 * Told each time a gear seek bar lands on a step; fromUser is true for the user's own moves.
 */
public interface OnSeekChangeListener {
    void applyVibration(int progress, boolean fromUser);
}
