package repository;

import app.equalizer.ui.EqualizerPreferences;
import entity.ColorEntity;

/** Saves a picked colour off the main thread (mode 0 adds it, mode 1 updates its row) and turns the custom colours on. */
public class SaveColorTask implements Runnable {
    private final ColorRepository repository;
    private final ColorEntity entity;
    private final int mode;

    public SaveColorTask(ColorRepository repository, ColorEntity entity, int mode) {
        this.repository = repository;
        this.entity = entity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A picked colour is one of the user's own, so the lighting turns to them.
        EqualizerPreferences.getInstance().setCustomColor(true);
        if (mode == 0) {
            repository.add(entity);
        } else if (mode == 1) {
            repository.update(entity);
        }
    }
}
