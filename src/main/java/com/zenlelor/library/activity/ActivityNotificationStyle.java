package com.zenlelor.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import audio.volume.booster.sound.equalizer.R;

import com.lb.library.AndroidUtil;
import com.zenlelor.library.activity.base.BaseActivity;

import app.audio.EffectManager;
import app.equalizer.ui.EqualizerPreferences;

/**
 * Picks the notification style: 0 the normal (effect) views, 1 the volume views, 2 the classic
 * views. The choice is saved and the notification is posted again in the new style.
 */
public class ActivityNotificationStyle extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    public static void open(Context context) {
        AndroidUtil.start(context, ActivityNotificationStyle.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_style;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.vector_menu_back);
        toolbar.setTitle(R.string.pref_notification_style);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        RadioGroup group = view.findViewById(R.id.notification_style_group);
        // The buttons stand in the order of the styles' numbers.
        group.check(group.getChildAt(EqualizerPreferences.getInstance().getNotifyStyle()).getId());
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        EqualizerPreferences.getInstance().setNotifyStyle(group.indexOfChild(group.findViewById(checkedId)));
        EffectManager.getInstance().updateNotification();
    }
}
