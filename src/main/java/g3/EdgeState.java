package g3;

/**
 * Whether the edge lighting is idle, readable from anywhere in the process.
 */
public class EdgeState {
    private static volatile boolean idle = true;

    public static void setIdle(boolean value) {
        idle = value;
    }

    public static boolean isIdle() {
        return idle;
    }
}
