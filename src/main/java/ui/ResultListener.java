package ui;

/**
 * Told, when a confirmation closes, whether it ended without OK.
 */
public interface ResultListener {
    void onResult(boolean cancelled);
}
