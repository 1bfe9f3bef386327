// Stand-in: the ad SDK's gate that says whether ads may run. No ads here, so it answers no.
package o1;

public class AdGate {
    public static boolean isEnabled() {
        return false;
    }
}
