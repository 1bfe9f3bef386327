package lighting;

import android.graphics.Color;

import com.zenlelor.library.entity.EdgeEntity;
import com.zenlelor.library.view.EdgeLightingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.equalizer.ui.EqualizerPreferences;
import data.EdgeRepository;
import common.equalizer.core.model.edge.EdgeConfig;
import effect.LightingBorderManager;

/**
 * Keeps the edge lighting views that are on screen and gives them the colours in use: the
 * default gradient, or the custom colours chosen in the colour row while custom colours are on.
 */
public class ScreenEffectController {
    private static ScreenEffectController instance;
    private final List<EdgeLightingView> views = new ArrayList<>();
    /** Told after the stored colours change (the lighting screen's colour row). */
    public final List<Runnable> observers = new ArrayList<>();

    public static synchronized ScreenEffectController getInstance() {
        if (instance == null) {
            instance = new ScreenEffectController();
        }
        return instance;
    }

    public void register(EdgeLightingView view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
            view.setGradientColor(getColors());
        }
    }

    public void unregister(EdgeLightingView view) {
        views.remove(view);
    }

    /** The stored colours (colortab) while custom colours are on and there are any, else the default gradient. */
    public int[] getColors() {
        if (EqualizerPreferences.getInstance().isCustomColor()) {
            List<EdgeEntity> stored = EdgeRepository.getInstance().list();
            if (!stored.isEmpty()) {
                // The first colour repeats last so the sweep ring is seamless.
                int[] colors = new int[stored.size() + 1];
                for (int i = 0; i < stored.size(); i++) {
                    colors[i] = stored.get(i).getColor();
                }
                colors[stored.size()] = colors[0];
                return colors;
            }
        }
        return EdgeConfig.getInstance().getGradientColors();
    }

    /**
     * The colours of the preset edge at position, looked up in the preset tables of
     * LightingBorderManager (each row: position, then its colours); null when no row has it.
     */
    public int[] getPresetColors(int position) {
        int[][][] tables = {LightingBorderManager.gradientColors, LightingBorderManager.solidColors,
                LightingBorderManager.glowColors, LightingBorderManager.shadowColors};
        for (int[][] table : tables) {
            for (int[] row : table) {
                if (row[0] == position) {
                    return Arrays.copyOfRange(row, 1, row.length);
                }
            }
        }
        return null;
    }

    /** The colours in use as edge entities, without the closing repeat of the first colour. */
    public List<EdgeEntity> getEdgeList() {
        int[] colors = getColors();
        List<EdgeEntity> list = new ArrayList<>(colors.length - 1);
        for (int i = 0; i < colors.length - 1; i++) {
            EdgeEntity entity = new EdgeEntity();
            entity.setColor(colors[i]);
            list.add(entity);
        }
        return list;
    }

    /** Stores a new edge colour, turns the custom colours on and redraws the views. */
    public void addEntity(EdgeEntity entity) {
        EdgeRepository.getInstance().add(entity);
        EqualizerPreferences.getInstance().setCustomColor(true);
        refresh();
    }

    /** Stores an edited edge colour, turns the custom colours on and redraws the views. */
    public void updateEntity(EdgeEntity entity) {
        EdgeRepository.getInstance().update(entity);
        EqualizerPreferences.getInstance().setCustomColor(true);
        refresh();
    }

    /** After the stored colours changed: the views redraw and the observers are told. */
    public void refresh() {
        refreshColor();
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    /** Gives every registered view the colours in use again. */
    public void refreshColor() {
        int[] colors = getColors();
        for (EdgeLightingView view : views) {
            view.setGradientColor(colors);
        }
    }
}
