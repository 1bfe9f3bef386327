/*
 * Stand-in for the app-wall (gift wall) service's load observer: shows no ad.
 */
package h8;

public interface GiftLoadObserver {
    void onLoadFailed();

    void onDataChanged();
}
