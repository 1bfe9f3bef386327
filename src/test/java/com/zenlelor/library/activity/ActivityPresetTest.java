/*
 * Checks that tapping a row of the preset list makes that effect current, marks the row as
 * checked, and loads the effect's levels into the equalizer bands one by one.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import audio.volume.booster.sound.equalizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.audio.EffectManager;
import entity.EffectEntity;
import equalizer.EqualizerSettings;

@RunWith(RobolectricTestRunner.class)
public class ActivityPresetTest {

    /** The drawer's preset row opens this list; a tap makes that preset current, with its band levels. */
    @Test
    public void tapMakesPresetCurrentAndSetsItsBands() {
        ActivityPreset activity = Robolectric.buildActivity(ActivityPreset.class).setup().get();
        ListView list = activity.findViewById(R.id.preset_list);
        // The last row is used; rows match EffectManager's effects by position.
        int position = list.getCount() - 1;
        EffectEntity chosen = EffectManager.getInstance().getEffects().get(position);

        // performItemClick takes the row view, the position and an id; the position also serves as
        // the id here.
        list.performItemClick(list.getChildAt(position), position, position);

        assertEquals(chosen.id, EffectManager.getInstance().getCurrentEffect().id);
        assertEquals(position, list.getCheckedItemPosition());
        int[] bands = new int[chosen.levels.length];
        for (int b = 0; b < bands.length; b++) {
            bands[b] = EqualizerSettings.getInstance().getBandLevel(b);
        }
        // Band b must hold level b of the chosen preset, for every band the preset defines.
        assertArrayEquals(chosen.levels, bands);
    }
}
