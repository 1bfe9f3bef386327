package repository;

import entity.ColorEntity;

/** Saves a colour off the main thread: mode 0 adds it, mode 1 updates its row. */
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
        if (mode == 0) {
            repository.add(entity);
        } else if (mode == 1) {
            repository.update(entity);
        }
    }
}
