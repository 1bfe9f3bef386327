/*
 * Shows EffectManager's effects as a single-choice list whose row positions match the indexes of
 * the effects field. A tap hands the chosen effect to PlayerManager and then reads the current
 * effect again to check its row.
 */
package com.zenlelor.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import audio.volume.booster.sound.equalizer.R;

import com.lb.library.AndroidUtil;
import com.zenlelor.library.activity.base.BaseActivity;

import app.audio.EffectManager;
import entity.EffectEntity;
import manager.PlayerManager;

/**
 * Lists the equalizer presets (built-in and the user's own); a tap makes that preset current,
 * which sets its band levels on the equalizer, and marks its row as selected.
 */
public class ActivityPreset extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Kept in the same order as the adapter's names, so a row position indexes the effect
     * directly.
     */
    private ArrayList<EffectEntity> effects;

    public static void open(Context context) {
        AndroidUtil.start(context, ActivityPreset.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preset;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.vector_menu_back);
        toolbar.setTitle(R.string.preset);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        effects = EffectManager.getInstance().getEffects();
        ArrayList<String> names = new ArrayList<>();
        for (EffectEntity effect : effects) {
            names.add(effect.getDisplayName(this));
        }
        listView = view.findViewById(R.id.preset_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        listView.setOnItemClickListener(this);
        // Checks the current row once when the screen opens, before any tap.
        showCurrent();
    }

    /** Checks the row of the current effect. */
    private void showCurrent() {
        // Rows are matched by id, so the check follows whatever effect EffectManager reports as
        // current; when no listed effect has that id, no row is checked.
        int currentId = EffectManager.getInstance().getCurrentEffect().id;
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).id == currentId) {
                listView.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // After selectEffect the row is checked from the current effect rather than from position,
        // so the list shows what actually became current.
        PlayerManager.getInstance().selectEffect(effects.get(position));
        showCurrent();
    }
}
