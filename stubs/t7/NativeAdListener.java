/*
 * Stand-in for the ad SDK's native-ad listener: shows no ad; it only receives the open and close
 * of the full-screen native ad screen.
 */
package t7;

public interface NativeAdListener {
    void onAdOpened();

    void onAdClosed();
}
