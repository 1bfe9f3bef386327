package repository;

import database.ColorTabDatabase;
import entity.ColorEntity;
import lighting.ScreenEffectController;
import utils.MainThreadHandler;

/** Saves edge lighting colours into the colortab table; the lighting views then show them. */
public class ColorRepository {
    private static ColorRepository instance;

    public static synchronized ColorRepository getInstance() {
        if (instance == null) {
            instance = new ColorRepository();
        }
        return instance;
    }

    /** Adds the colour as a new row. */
    public synchronized void add(ColorEntity entity) {
        ColorTabDatabase.getInstance().insert(entity);
        MainThreadHandler.getInstance().post(() -> ScreenEffectController.getInstance().refresh());
    }

    /** Stores the colour's new name and colour in its row. */
    public synchronized void update(ColorEntity entity) {
        ColorTabDatabase.getInstance().update(entity);
        MainThreadHandler.getInstance().post(() -> ScreenEffectController.getInstance().refresh());
    }
}
