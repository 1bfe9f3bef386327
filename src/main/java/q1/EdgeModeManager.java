/*
 * A process-wide holder of two edge-lighting flags: idle, which starts true, and running, which
 * starts false.
 */
package q1;

/**
 * State of the edge lighting: idle (mode 0) or running.
 */
public class EdgeModeManager {
    private static EdgeModeManager instance;
    private boolean idle = true;
    private boolean running;

    /**
     * Created on first call and synchronized, so two threads cannot each build an instance.
     */
    public static synchronized EdgeModeManager getInstance() {
        if (instance == null) {
            instance = new EdgeModeManager();
        }
        return instance;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public boolean isIdle() {
        return idle;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }
}
