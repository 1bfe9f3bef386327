/*
 * A lazily created singleton whose constructor loads the effects list for the band count of
 * EqualizerSettings. It then tries to attach bass boost, virtualizer and loudness enhancer to the
 * global output mix and pushes every saved value to them. Getters read PlayerPrefs each time;
 * setters clamp, store, update the matching audio effect when it exists and post an event on Bus
 * so subscribed pages refresh. Effect-list changes save the user effects and then go through
 * selectEffect, which stores the choice, reapplies everything and posts an EffectEvent.
 */
package manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;

import java.util.ArrayList;

import entity.EffectEntity;
import core.ListenerRegistry;
import device.SystemVolume;
import equalizer.EqualizerSettings;
import event.BassEvent;
import event.EffectEvent;
import event.EqualizerStateEvent;
import event.EqualizerTypeEvent;
import event.VirtualizerEvent;
import events.VisualizerStateEvent;
import model.TrackInfo;
import visualizer.AudioDataDispatcher;
import visualizer.AudioDataListener;
import events.VolumeEvent;
import i3.Bus;
import model.EqualizerEffect;
import utils.AppContext;

/**
 * The effect engine of the main screen: equalizer (through EqualizerSettings), bass boost, virtualizer,
 * loudness (volume boost) and the media volume, all kept in PlayerPrefs.
 */
public class PlayerManager {
    private static PlayerManager instance;
    public final EffectRepository effectStore;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private LoudnessEnhancer loudness;
    private float pendingVolume;
    /** The track the music player last announced; TrackInfoReceiver sets it. */
    public TrackInfo musicInfo = new TrackInfo(null, null, 0);
    /** What the notification shows of the player (e9.PlayerData). */
    public final e9.PlayerData playerData = new e9.PlayerData();

    private PlayerManager() {
        EqualizerSettings settings = EqualizerSettings.getInstance();
        effectStore = new EffectRepository(settings.bandConfig.getBandCount());
        try {
            // Session 0 attaches the effects to the global output mix rather than to one player;
            // bass boost and virtualizer also get priority 0.
            bassBoost = new BassBoost(0, 0);
            virtualizer = new Virtualizer(0, 0);
            loudness = new LoudnessEnhancer(0);
        } catch (RuntimeException e) {
            // effects unavailable on this device: values are kept only
        }
        // Runs once at creation so the devices start with the stored switches, levels and
        // strengths.
        applyEffect();
    }

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    private PlayerPrefs prefs() {
        return PlayerPrefs.getInstance();
    }

    private AudioManager audio() {
        return (AudioManager) AppContext.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Sets every effect from the saved values. */
    public void applyEffect() {
        boolean on = isEnabled();
        EqualizerSettings settings = EqualizerSettings.getInstance();
        EqualizerEffect current = effectStore.currentEffect;
        // Band levels go to EqualizerSettings even when the master switch is off; only the enabled
        // states follow it.
        for (int b = 0; b < current.levels.length; b++) {
            settings.setBandLevel(b, current.levels[b]);
        }
        if (settings.equalizer != null) {
            settings.equalizer.setEnabled(on && isEqualizerEnabled());
        }
        if (bassBoost != null) {
            // Strength is kept as 0..1 and scaled to the effect's 0..1000 range, e.g. 0.35 becomes
            // 350.
            bassBoost.setStrength((short) (getBassStrength() * 1000));
            bassBoost.setEnabled(on);
            virtualizer.setStrength((short) (getVirtualizerStrength() * 1000));
            virtualizer.setEnabled(on);
            // The boost maximum (dB, 0 = automatic) caps the loudness gain that full boost reaches.
            int maxGain = gain.BoostMaxSettings.getGain();
            // Target gain is in millibels: with boost 0.5 the automatic maximum gives 0.5 * 10000
            // = 5000, and a maximum of 12 dB gives 0.5 * 1200 = 600.
            loudness.setTargetGain((int) (getAmplifier() * (maxGain == 0 ? 100 * 100 : maxGain * 100)));
            // Loudness runs only with the master switch on and a boost above zero.
            loudness.setEnabled(on && getAmplifier() > 0);
        }
    }

    // ----- effects list -----
    public ArrayList<EffectEntity> getEffects() {
        return effectStore.all();
    }

    /** Adds a user effect (a new id after the highest one) and makes it current. */
    public void addEffect(EqualizerEffect effect) {
        EffectRepository repository = effectStore;
        EffectEntity added = new EffectEntity();
        added.copyFrom(effect);
        added.builtIn = false;
        for (EffectEntity other : repository.all()) {
            // The id becomes one more than the largest id among presets and user effects, and
            // never below the copied id; with presets 0..8 and user ids 9 and 12 it is 13.
            added.id = Math.max(added.id, other.id + 1);
        }
        repository.userEffects.add(added);
        repository.saveUserEffects();
        selectEffect(added);
    }

    /** Replaces the user effect of the same id (name and levels), and the current one if it is that. */
    public void updateEffect(EqualizerEffect effect) {
        EffectRepository repository = effectStore;
        for (EffectEntity user : repository.userEffects) {
            if (user.id == effect.id) {
                user.copyFrom(effect);
                // builtIn is cleared after copying so the entry stays a user effect.
                user.builtIn = false;
            }
        }
        repository.saveUserEffects();
        // Only when the edited effect is current is it reselected, which reapplies its levels and
        // posts an EffectEvent.
        if (repository.currentEffect.id == effect.id) {
            selectEffect(effect);
        }
    }

    /** Removes the user effect; when it was current, the first preset becomes current. */
    public void deleteEffect(EqualizerEffect effect) {
        EffectRepository repository = effectStore;
        // Walking backwards lets remove(i) run without skipping the entry that slides into index
        // i.
        for (int i = repository.userEffects.size() - 1; i >= 0; i--) {
            if (repository.userEffects.get(i).id == effect.id) {
                repository.userEffects.remove(i);
            }
        }
        repository.saveUserEffects();
        if (repository.currentEffect.id == effect.id) {
            // Preset 0 is the flat Normal preset.
            selectEffect(repository.presets.get(0));
        }
    }

    public void selectEffect(EqualizerEffect effect) {
        effectStore.select(effect);
        applyEffect();
        // The event carries the repository's own copy, not the object passed in.
        Bus.getInstance().post(EffectEvent.create(effectStore.currentEffect, true, true, false));
    }

    public boolean containsName(String name) {
        for (EqualizerEffect effect : getEffects()) {
            // Exact, case-sensitive comparison across presets and user effects.
            if (effect.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    // ----- switches -----
    public boolean isEnabled() {
        // The master switch defaults to on; isPlayerEnabled and isEqualizerEnabled both return it.
        return prefs().getBoolean("enabled", true);
    }

    public boolean isPlayerEnabled() {
        return isEnabled();
    }

    public void setPlayerEnabled(boolean enabled, boolean save) {
        prefs().putBoolean("enabled", enabled);
        // Reapplying flips the enabled state of every effect to match the new switch.
        applyEffect();
        Bus.getInstance().post(new EqualizerStateEvent());
    }

    public boolean isEqualizerEnabled() {
        return isEnabled();
    }

    public void setEqualizerMode(int mode) {
        EqualizerSettings.getInstance().setMode(mode);
        Bus.getInstance().post(new EqualizerTypeEvent());
    }

    public boolean isVisualizerEnabled() {
        return prefs().getBoolean("visualizer_enabled", false);
    }

    public boolean getVisualizerState() {
        return isVisualizerEnabled();
    }

    public void setVisualizerEnabled(boolean enabled, boolean save) {
        prefs().putBoolean("visualizer_enabled", enabled);
        // The dispatcher is switched along with the stored flag before the pages are told.
        AudioDataDispatcher.setEnabled(enabled);
        Bus.getInstance().post(VisualizerStateEvent.create(enabled));
    }

    // ----- bass / virtualizer, 0..1 -----
    public float getBassStrength() {
        return prefs().getFloat("bass", 0f);
    }

    public float getBass() {
        return getBassStrength();
    }

    public void setBassStrength(float value, boolean save) {
        // Values are clamped before storing, e.g. 1.3 is saved as 1, and the effect is then set
        // from the stored value.
        prefs().putFloat("bass", Math.max(0f, Math.min(1f, value)));
        if (bassBoost != null) {
            bassBoost.setStrength((short) (getBassStrength() * 1000));
        }
        BassEvent event = new BassEvent();
        event.value = getBassStrength();
        Bus.getInstance().post(event);
    }

    public float getVirtualizerStrength() {
        return prefs().getFloat("virtualizer", 0f);
    }

    public float getVirtual() {
        return getVirtualizerStrength();
    }

    public void setVirtualizerStrength(float value, boolean save) {
        prefs().putFloat("virtualizer", Math.max(0f, Math.min(1f, value)));
        if (virtualizer != null) {
            virtualizer.setStrength((short) (getVirtualizerStrength() * 1000));
        }
        VirtualizerEvent event = new VirtualizerEvent();
        event.value = getVirtualizerStrength();
        Bus.getInstance().post(event);
    }

    // ----- volume boost (amplifier, 0..1 of the loudness gain) -----
    public float getAmplifier() {
        return prefs().getFloat("amplifier", 0f);
    }

    public void setAmplifier(float value, int from) {
        prefs().putFloat("amplifier", Math.max(0f, Math.min(1f, value)));
        if (loudness != null) {
            // The boost maximum (dB, 0 = automatic) caps the loudness gain that full boost reaches.
            int maxGain = gain.BoostMaxSettings.getGain();
            loudness.setTargetGain((int) (getAmplifier() * (maxGain == 0 ? 100 * 100 : maxGain * 100)));
            // Same gain formula and enable rule as applyEffect, so a boost change takes effect
            // without reapplying the other effects.
            loudness.setEnabled(isEnabled() && getAmplifier() > 0);
        }
        // The event carries the current volume and boost, with the caller's from code passed on
        // unchanged.
        Bus.getInstance().post(VolumeEvent.create(getVolume(), getAmplifier(), from));
    }

    public void setBoostLevel(float value, int from, boolean save) {
        setAmplifier(value, from);
    }

    /** Applies the kept boost to the loudness effect and tells the pages. */
    public void setBoostEnabled(int from) {
        // Recomputes the loudness gain from the stored boost and the current boost maximum, then
        // posts a VolumeEvent.
        setAmplifier(getAmplifier(), from);
    }

    public void setVolumeLevel(float value, int from, boolean show) {
        setVolume(value, from);
    }

    // ----- media volume, 0..1 of the stream maximum -----
    public float getVolume() {
        return SystemVolume.getVolume();
    }

    public void setVolume(float value, int from) {
        AudioManager am = audio();
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The 0..1 value is clamped and rounded to a stream step, e.g. 0.5 with a maximum of 15
        // gives round(7.5) = 8; flags 0 means no system volume panel is shown.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(Math.max(0f, Math.min(1f, value)) * max), 0);
        // The event reads the volume back through SystemVolume rather than reusing the requested
        // value.
        Bus.getInstance().post(VolumeEvent.create(getVolume(), getAmplifier(), from));
    }

    public void setVolume(float value, int from, boolean show) {
        setVolume(value, from);
    }

    public void applyVolume(float value, int from, boolean show) {
        setVolume(value, from);
    }

    public void changeVolume(float value, int from) {
        setVolume(value, from);
    }

    public float getSavedVolume() {
        return prefs().getFloat("saved_volume", 0f);
    }

    public void setSavedVolume(float value) {
        prefs().putFloat("saved_volume", value);
    }

    public float getPendingVolume() {
        return pendingVolume;
    }

    public void setPendingVolume(float value) {
        // Kept only in memory; it is not written to PlayerPrefs and is lost with the instance.
        pendingVolume = value;
    }

    // ----- listeners: the pages' @Subscribe methods through the bus -----
    public void addListener(Object listener) {
        // This registry is separate from Bus; adding an object here does not make its @Subscribe
        // methods receive bus events.
        if (!ListenerRegistry.listeners.contains(listener)) {
            ListenerRegistry.listeners.add(listener);
        }
    }

    public void register(Object listener) {
        // Both register methods go to the bus, where a repeated object is kept once.
        Bus.getInstance().register(listener);
    }

    public void registerEventBus(Object listener) {
        Bus.getInstance().register(listener);
    }

    /** Hands the set of changes to the bus's subscribers. */
    public void dispatchUpdate(flags.UpdateFlags updateFlags) {
        // Subscribers receive the flags object through any @Subscribe method whose parameter type
        // accepts it.
        Bus.getInstance().post(updateFlags);
    }

    public void registerAudioDataListener(AudioDataListener listener) {
        AudioDataDispatcher.add(listener);
    }
}
