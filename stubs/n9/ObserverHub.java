/*
 * Stand-in for the app-wall (gift wall) service's observer lists: shows no ad. The pages register
 * here; as no load ever runs, no observer is called.
 */
package n9;

import java.util.ArrayList;

public class ObserverHub {
    /** h8.GiftLoadObserver pages. */
    public final ArrayList<Object> pageObservers = new ArrayList<>();
    /** h8.GiftStateObserver pages. */
    public final ArrayList<Object> stateObservers = new ArrayList<>();
}
