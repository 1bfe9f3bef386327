package listener;

/**
 * Told which button of a confirmation was pressed: true for cancel, false for OK.
 */
public interface ChoiceListener {
    void onChoice(boolean cancelled);
}
