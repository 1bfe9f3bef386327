/*
 * Stand-in for the app-wall (gift wall) service's state observer: shows no ad.
 */
package h8;

public interface GiftStateObserver {
    void onStateChanged();
}
