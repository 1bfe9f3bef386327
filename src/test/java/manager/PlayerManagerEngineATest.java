/*
 * Robolectric tests of PlayerManager, EqualizerSettings and EffectManager that check effect
 * presets, user effects, volume and strength limits, and stepping through effects. Each test
 * starts with fresh engine singletons. Some tests clear those singletons again mid-test to stand
 * for an app restart, then read the saved state back through new instances.
 */
package manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import java.lang.reflect.Field;

import app.audio.EffectManager;

import entity.EffectEntity;
import equalizer.EqualizerSettings;
import model.EqualizerEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import utils.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerManagerEngineATest {

    /**
     * Runs before each test, so no test sees a PlayerManager or EqualizerSettings left over from
     * an earlier one.
     */
    @Before
    public void setUp() throws Exception {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        resetEngine();
    }

    /**
     * Sets the static field named instance to null in both classes, so the next getInstance builds
     * new objects. Each class must declare a field with exactly that name, or getDeclaredField
     * throws NoSuchFieldException and the test fails.
     */
    private static void resetEngine() throws Exception {
        for (Class<?> c : new Class<?>[] {PlayerManager.class, EqualizerSettings.class}) {
            Field f = c.getDeclaredField("instance");
            // Needed because the field need not be public.
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Picking a preset sets all its bands on the equalizer; the choice and values survive a restart. */
    @Test
    public void presetAppliesAllBandsAndIsRestored() throws Exception {
        PlayerManager manager = PlayerManager.getInstance();
        // Index 8 is taken as a preset whose id is also 8, which the restore check below relies
        // on.
        EqualizerEffect rock = manager.getEffects().get(8);
        manager.selectEffect(rock);
        manager.setBassStrength(0.4f, true);
        manager.setAmplifier(0.5f, 6);

        resetEngine();
        PlayerManager restored = PlayerManager.getInstance();
        EqualizerSettings settings = EqualizerSettings.getInstance();
        // effectStore is cast to EffectRepository to read currentEffect directly.
        EqualizerEffect current = ((EffectRepository) restored.effectStore).currentEffect;
        assertEquals(8, current.id);
        for (int b = 0; b < rock.levels.length; b++) {
            assertEquals(rock.levels[b], current.levels[b]);
            // Levels are checked on the rebuilt EqualizerSettings' equalizer too. A restore that
            // only kept the values, without applying them, fails here.
            assertEquals(rock.levels[b], settings.equalizer.getBandLevel((short) b));
        }
        // The 0.001 tolerance allows for float rounding when the value is stored and read back.
        assertEquals(0.4f, restored.getBassStrength(), 0.001f);
        assertEquals(0.5f, restored.getAmplifier(), 0.001f);
    }

    /** Volume is a fraction of the media stream's maximum, and strengths are held within 0..1. */
    @Test
    public void volumeAndLimits() {
        PlayerManager manager = PlayerManager.getInstance();
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // 1.5 is above the 0..1 range, so the stream is expected at its maximum, not beyond it.
        manager.setVolume(1.5f, 4);
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), am.getStreamVolume(AudioManager.STREAM_MUSIC));
        manager.setVirtualizerStrength(-1f, true);
        // A delta of 0 works because a clamped value is exactly 0 or 1.
        assertEquals(0f, manager.getVirtualizerStrength(), 0f);
        manager.setAmplifier(2f, 6);
        assertEquals(1f, manager.getAmplifier(), 0f);
    }

    /** A saved user effect survives a restart and becomes current; deleting it falls back to the first preset. */
    @Test
    public void userEffectSavedRestoredAndDeleted() throws Exception {
        PlayerManager manager = PlayerManager.getInstance();
        EffectEntity mine = new EffectEntity();
        // Copying preset 3 gives the user effect a full set of levels. The name "Mine" is what
        // containsName searches for after the restart.
        mine.copyFrom(manager.getEffects().get(3));
        mine.name = "Mine";
        manager.addEffect(mine);

        resetEngine();
        PlayerManager restored = PlayerManager.getInstance();
        assertEquals(true, restored.containsName("Mine"));
        EffectRepository repository = (EffectRepository) restored.effectStore;
        assertEquals("Mine", repository.currentEffect.name);

        restored.deleteEffect(repository.currentEffect);
        assertEquals(false, restored.containsName("Mine"));
        // Deleting the current effect falls back to id 0, the first preset.
        assertEquals(0, repository.currentEffect.id);
    }

    /** The notification's previous/next effect buttons step through the list and wrap round at its ends. */
    @Test
    public void switchEffectWrapsRound() {
        PlayerManager manager = PlayerManager.getInstance();
        int count = manager.getEffects().size();
        // Starting at index 0 makes the next step cross the start of the list.
        manager.selectEffect(manager.getEffects().get(0));
        // switchEffect(true) moves back a step. From index 0 it wraps to count - 1.
        // switchEffect(false) then moves forward from count - 1, back to id 0.
        EffectManager.getInstance().switchEffect(true);
        assertEquals(manager.getEffects().get(count - 1).id, EffectManager.getInstance().getCurrentEffect().id);
        EffectManager.getInstance().switchEffect(false);
        assertEquals(0, EffectManager.getInstance().getCurrentEffect().id);
    }
}
