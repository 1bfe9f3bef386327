package player;

import entity.EffectEntity;
import manager.EffectRepository;
import manager.PlayerManager;
import utils.MainThreadHandler;

/**
 * Stores an effect off the UI thread. Action 0 adds it as a new user effect (an id after the
 * highest one) and then makes it the current effect on the main thread.
 */
public class EffectStoreTask implements Runnable {
    private final EffectRepository store;
    private final EffectEntity effect;
    private final int action;

    public EffectStoreTask(EffectRepository store, EffectEntity effect, int action) {
        this.store = store;
        this.effect = effect;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            synchronized (store) {
                for (EffectEntity other : store.all()) {
                    effect.id = Math.max(effect.id, other.id + 1);
                }
                store.userEffects.add(effect);
                store.saveUserEffects();
            }
            MainThreadHandler.getInstance().post(() -> PlayerManager.getInstance().selectEffect(effect));
        }
    }
}
