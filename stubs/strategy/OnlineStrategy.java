/*
 * Stand-in for the ad SDK's online strategy: shows no ad; there is no online config, so the local
 * config (-1) is used.
 */
package strategy;

public final class OnlineStrategy {

    private OnlineStrategy() {
    }

    public static int getFirstOnlineStrategy() {
        return -1;
    }
}
