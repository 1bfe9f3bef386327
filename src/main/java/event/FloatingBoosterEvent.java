package event;

/**
 * The floating booster was switched on or off outside the sidebar.
 */
public class FloatingBoosterEvent {
}
