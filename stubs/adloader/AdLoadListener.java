/** Stand-in for the outside ad SDK's load-result callback. */
package adloader;

public interface AdLoadListener {
    void onAdResult(int resultStatus);
}
