package app.audio;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import entity.EffectEntity;

import manager.PlayerManager;

import model.EqualizerEffect;
import utils.AppContext;

/**
 * The app-wide face of the effect engine (manager.PlayerManager): starts the effects and the
 * effect service, and re-applies the saved effect state.
 */
public class EffectManager {
    private static final String SERVICE = "com.zenlelor.library.service.EqualizerService";
    private static EffectManager instance;

    public static synchronized EffectManager getInstance() {
        if (instance == null) {
            instance = new EffectManager();
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    private void startService(String action) {
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent().setClassName(context, SERVICE);
        if (action != null) {
            intent.setAction(action);
        }
        context.startService(intent);
    }

    /** Builds the effects from the saved values. */
    public void initialize() {
        PlayerManager.getInstance().applyEffect();
    }

    /** Starts the effects and the effect service, which posts its notification. */
    public void start() {
        initialize();
        startService("action_update_notification");
    }

    public void onConfigurationChanged(boolean changed) {
        if (changed) {
            updateNotification();
        }
    }

    /** Re-applies the loudness with the boost maximum just saved. */
    public void applyBoostMax(int level) {
        PlayerManager.getInstance().applyEffect();
    }

    public void updateNotification() {
        startService("action_update_notification");
    }

    public boolean isEffectEnabled() {
        return PlayerManager.getInstance().isEnabled();
    }

    public void applyEffectState(boolean enabled, boolean save) {
        PlayerManager.getInstance().setPlayerEnabled(enabled, save);
    }

    public void refreshControls() {
        PlayerManager.getInstance().applyEffect();
    }

    public void notifyStateChanged(boolean effect, boolean notification, boolean widget) {
        if (notification) {
            updateNotification();
        }
        if (widget) {
            updateWidgets();
        }
    }

    public boolean isEnabled() {
        return PlayerManager.getInstance().isEnabled();
    }

    public void setEnabled(boolean enabled, boolean save) {
        PlayerManager.getInstance().setPlayerEnabled(enabled, save);
    }

    public boolean isVisualizerEnabled() {
        return PlayerManager.getInstance().isVisualizerEnabled();
    }

    public void setVisualizerEnabled(boolean enabled, boolean save) {
        PlayerManager.getInstance().setVisualizerEnabled(enabled, save);
    }

    /** Band mode of the equalizer: 0 = all bands, 1 = fewer bands. */
    public void setBandMode(int mode) {
        PlayerManager.getInstance().setEqualizerMode(mode);
    }

    /** Quits the app: effects released, service stopped, every screen closed. */
    public void exit() {
        quit.QuitManager.getInstance().exitApp();
    }

    public float getBassStrength() {
        return PlayerManager.getInstance().getBassStrength();
    }

    public void setBassStrength(float value, boolean save) {
        PlayerManager.getInstance().setBassStrength(value, save);
    }

    public float getVirtualStrength() {
        return PlayerManager.getInstance().getVirtualizerStrength();
    }

    public void setVirtualStrength(float value, boolean save) {
        PlayerManager.getInstance().setVirtualizerStrength(value, save);
    }

    public float getVolume() {
        return PlayerManager.getInstance().getVolume();
    }

    public void setVolume(float value, int from) {
        PlayerManager.getInstance().setVolume(value, from);
    }

    // ----- volume dialog: boost level and the levels kept while muted -----
    private float boostBeforeMute;

    public float getBoost() {
        return PlayerManager.getInstance().getAmplifier();
    }

    public void setBoost(float value, boolean save, int from) {
        PlayerManager.getInstance().setBoostLevel(value, from, save);
    }

    /** At zero the volume kept before muting comes back; otherwise it is kept and the volume muted. */
    public void toggleVolumeMute(int from) {
        float volume = getVolume();
        if (volume == 0) {
            setVolume(getVolumeBeforeMute(), from);
        } else {
            muteVolume(volume, from);
        }
    }

    public float getVolumeBeforeMute() {
        return PlayerManager.getInstance().getSavedVolume();
    }

    public void setVolumeBeforeMute(float value) {
        PlayerManager.getInstance().setSavedVolume(value);
    }

    public float getBoostBeforeMute() {
        return boostBeforeMute;
    }

    public void setBoostBeforeMute(float value) {
        boostBeforeMute = value;
    }

    /** Keeps the current level for the next unmute and sets the volume to 0. */
    public void muteVolume(float current, int from) {
        setVolumeBeforeMute(current);
        setVolume(0f, from);
    }

    /** Keeps the current boost for the next unmute and sets the boost to 0. */
    public void muteBoost(float current, int from) {
        setBoostBeforeMute(current);
        setBoost(0f, true, from);
    }

    /** Moves the media volume one step of the stream up or down. */
    public void adjustVolume(boolean up, int from) {
        android.media.AudioManager am = (android.media.AudioManager) AppContext.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        float step = 1f / am.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
        setVolume(getVolume() + (up ? step : -step), from);
    }

    public ArrayList<EffectEntity> getEffects() {
        return PlayerManager.getInstance().getEffects();
    }

    public EqualizerEffect getCurrentEffect() {
        return PlayerManager.getInstance().effectStore.currentEffect;
    }

    /** Sets one band's level (mB, -1500..1500) on the current effect and on the Equalizer. */
    public void setBandGain(int band, int level) {
        getCurrentEffect().setLevel(band, level);
        equalizer.EqualizerSettings.getInstance().setBandLevel(band, level);
    }

    /** Selects the effect before (previous) or after the current one in the list, wrapping round. */
    public void switchEffect(boolean previous) {
        ArrayList<EffectEntity> effects = getEffects();
        int index = 0;
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).id == getCurrentEffect().id) {
                index = i;
            }
        }
        int next = (index + (previous ? effects.size() - 1 : 1)) % effects.size();
        PlayerManager.getInstance().selectEffect(effects.get(next));
    }

    // ----- service members (EqualizerService) -----
    public void init() {
        initialize();
    }

    /** The on/off state of the effects. */
    public boolean getState() {
        return isEnabled();
    }

    public void applyState(boolean state) {
        applyEffectState(state, true);
    }

    /** Sets the volume boost gain (0..1). */
    public void setGain(float value, boolean save, boolean show, int from) {
        setBoost(value, save, from);
    }

    /** Re-applies the effects, then tells the parts named by the flags. */
    public void refresh(boolean effect, boolean notification, boolean widget) {
        refreshControls();
        notifyStateChanged(effect, notification, widget);
    }

    /** Asks every placed effect widget to rebuild its views. */
    public void updateWidgets() {
        Context context = AppContext.getInstance().getContext();
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new android.content.ComponentName(context, com.zenlelor.library.widget.WidgetEffect4x1.class));
        if (ids != null && ids.length > 0) {
            context.sendBroadcast(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setClass(context, com.zenlelor.library.widget.WidgetEffect4x1.class)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        }
    }

    /** Builds the effects from the saved values (widget list). */
    public void loadEffects() {
        initialize();
    }

    public void setEffect(EqualizerEffect effect) {
        PlayerManager.getInstance().selectEffect(effect);
    }

    public boolean isNameExist(String name) {
        return PlayerManager.getInstance().containsName(name);
    }

    public void addEffect(EqualizerEffect effect) {
        PlayerManager.getInstance().addEffect(effect);
    }

    public void updateEffect(EqualizerEffect effect) {
        PlayerManager.getInstance().updateEffect(effect);
    }

    /** Removes the user effect (the first preset becomes current when it was current). */
    public void resetEffect(EqualizerEffect effect) {
        PlayerManager.getInstance().deleteEffect(effect);
    }

    /** Edge lighting: the shape in use, saved for the lighting effect and shown on screen. */
    public void setShape(s1.EdgeShape shape) {
        s1.ShapeRepository.saveShape(shape);
    }

    /** Edge lighting: the run mode of the light along the border. */
    public void setRunMode(int runMode) {
        app.equalizer.ui.EqualizerPreferences.getInstance().putInt("edge_run_mode", runMode);
    }

    /** Edge lighting: rotation speed of the gradient, 0..1. */
    public void setDegreesSpeed(float speed) {
        app.equalizer.ui.EqualizerPreferences.getInstance().setDegreesSpeed(speed);
    }

    /** Edge lighting: speed of the running light, 0..1. */
    public void setRunSpeed(float speed) {
        app.equalizer.ui.EqualizerPreferences.getInstance().setRunSpeed(speed);
    }

    /** Edge lighting: true turns the gradient clockwise. */
    public void setRotateOrientation(boolean clockwise) {
        app.equalizer.ui.EqualizerPreferences.getInstance().setRotateOrientation(clockwise);
    }

    /** Edge lighting: the border decoration in use, null for none (its id is saved by the border grid). */
    public void setDecorateDrawable(t1.DecorateDrawableHolder holder) {
        decorateDrawable = holder;
    }

    private t1.DecorateDrawableHolder decorateDrawable;

    /** Stops the effect service and drops the engine. */
    public void release() {
        Context context = AppContext.getInstance().getContext();
        context.stopService(new Intent().setClassName(context, SERVICE));
        instance = null;
    }
}
