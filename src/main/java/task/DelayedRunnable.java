package task;

import manager.PlayerManager;

import model.EqualizerEffect;

/**
 * Work run later through TaskScheduler, by kind. 28: saves the user effect after band drags.
 */
public class DelayedRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 28) {
            PlayerManager.getInstance().updateEffect((EqualizerEffect) target);
        }
    }
}
