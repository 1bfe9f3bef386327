/*
 * Shows a floating volume and boost panel tied to EffectManager: dragging a bar or tapping an icon
 * changes the effect state, and each VolumeEvent received writes values back into the bars, labels
 * and icons. The activity is itself the auto-dismiss Runnable on MainThreadHandler; interactions
 * repost it 5 seconds out, and onDestroy and onConfigurationChanged remove it. A static isShowing
 * flag is set by show before launch and again in onResume, and cleared in onDestroy.
 */
package com.zenlelor.library.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;
import com.prisario.music.view.SeekBar;
import com.lb.library.AndroidUtil;

import app.theme.ThemeApplier;
import app.theme.Theme;

import events.VolumeEvent;

import app.audio.EffectManager;

import common.eventing.annotation.Subscribe;

import volume.VolumeFeedback;
import volume.VolumeRange;

import app.util.ConfigUtils;
import app.util.DebugFlags;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import utils.MainThreadHandler;

public class ActivityVolumeDialog extends BaseActivity implements Runnable, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private static boolean isShowing;
    private TextView boostProgressText, volumeProgressText;
    private ImageView boostIcon, volumeIcon;
    private SeekBar boostSeekBar, volumeSeekBar;

    /**
     * Removing before reposting keeps one pending close, so the panel closes 5 seconds after the
     * last interaction rather than the first.
     */
    private void resetAutoDismiss() {
        MainThreadHandler.getInstance().remove(this);
        MainThreadHandler.getInstance().postDelayed(this, 5000L);
    }

    public static boolean isDialogShowing() {
        return isShowing;
    }

    /**
     * Setting the flag before the activity exists makes isDialogShowing answer true while the
     * launch is still pending.
     */
    public static void show(Context context) {
        isShowing = true;
        AndroidUtil.start(context, ActivityVolumeDialog.class);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            setTitle("");
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Width uses ratio 0.9 through ConfigUtils.widthByRatio and height wraps the content;
            // a failure here is only logged, so the panel still opens.
            attributes.width = ConfigUtils.widthByRatio(this, 0.9f);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
            getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
            if (DebugFlags.enabled) Log.e("dev", e.getMessage());
        }
        volumeProgressText = (TextView) findViewById(R.id.volume_progress);
        boostProgressText = (TextView) findViewById(R.id.boost_progress);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seekbar);
        // Only the volume bar's max is set, from VolumeRange; onVolumeChanged scales each value by
        // its own bar's max.
        volumeSeekBar.setMax(VolumeRange.getMaxVolume());
        boostSeekBar = (SeekBar) findViewById(R.id.boost_seekbar);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        boostSeekBar.setOnSeekBarChangeListener(this);
        volumeIcon = (ImageView) findViewById(R.id.volume_icon);
        volumeIcon.setOnClickListener(this);
        boostIcon = (ImageView) findViewById(R.id.boost_icon);
        boostIcon.setOnClickListener(this);

        ThemeApplier.getInstance().applyWithHook(findViewById(R.id.volume_root), new ThemeApplier.ThemeViewHook() {
            @Override
            public void onApply(Theme theme, Object tag, View view) {
                if ("seekbar".equals(tag)) {
                    ((SeekBar) view).setProgressDrawable(DrawableUtils.createProgressDrawable(0x1dffffff, theme.accentColor(), DensityUtil.dpToPx(ActivityVolumeDialog.this, 10.0F)));
                }
            }
        });
        resetAutoDismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volume_dialog;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Only user drags change EffectManager: progress becomes a fraction of the bar's max, so 6 of
     * 15 gives 0.4. The tags 2 and 3 are the sources onVolumeChanged checks before moving each
     * bar. A drag also clears the saved pre-mute value, and notifyStateChanged runs for
     * programmatic changes too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            float percent = (1.0f * progress) / seekBar.getMax();
            VolumeFeedback.getInstance().onUserAdjust();
            if (seekBar == volumeSeekBar) {
                EffectManager.getInstance().setVolume(percent, 2);
                if (EffectManager.getInstance().getVolumeBeforeMute() != 0) {
                    EffectManager.getInstance().setVolumeBeforeMute(0f);
                }
            } else if (seekBar == boostSeekBar) {
                EffectManager.getInstance().setBoost(percent, true, 3);
                if (EffectManager.getInstance().getBoostBeforeMute() != 0) {
                    EffectManager.getInstance().setBoostBeforeMute(0f);
                }
            }
            resetAutoDismiss();
        }
        EffectManager.getInstance().notifyStateChanged(false, false, false);
    }

    @Override
    public void onClick(View v) {
        // Volume mute is toggled inside EffectManager; for boost the choice is made here: at 0 the
        // saved pre-mute boost is restored, otherwise boost is muted with its current value passed
        // along.
        switch (v.getId()) {
            case R.id.volume_icon:
                EffectManager.getInstance().toggleVolumeMute(100);
                break;
            case R.id.boost_icon:
                float boostValue = EffectManager.getInstance().getBoost();
                if (boostValue == 0.0f) {
                    EffectManager.getInstance().setBoost(EffectManager.getInstance().getBoostBeforeMute(), true, 101);
                } else {
                    EffectManager.getInstance().muteBoost(boostValue, 101);
                }
                break;
        }
    }

    /**
     * The panel is closed instead of being laid out again, and its pending close is dropped first.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MainThreadHandler.getInstance().remove(this);
        AndroidUtil.end(this);
    }

    /**
     * Clears the flag and the pending close, so run does not fire after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
        MainThreadHandler.getInstance().remove(this);
    }

    /**
     * Volume keys on key-down go to EffectManager, are consumed and restart the timer. Back keeps
     * default handling. Any other key or action returns false without reaching super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                EffectManager.getInstance().adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP, 1);
                resetAutoDismiss();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    /**
     * Pulls the current volume and boost with source 0, which matches neither 2 nor 3, so both
     * bars are set on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
        onVolumeChanged(VolumeEvent.create(EffectManager.getInstance().getVolume(), EffectManager.getInstance().getBoost(), 0));
    }

    /**
     * A release whose y lies between 0 and the content root's top in the window counts as a tap
     * above the panel and closes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            if (getContentRoot() != null) {
                int[] location = new int[2];
                getContentRoot().getLocationInWindow(location);
                if (event.getY() > 0 && event.getY() < location[1]) {
                    AndroidUtil.end(this);
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Scales both fractions by their bar's max, truncating, so volume 0.5 with max 15 gives 7. The
     * bar matching the event source (2 volume, 3 boost) is not moved, while both labels always
     * update. An icon is selected when its value is 0, and the close timer restarts.
     */
    @Subscribe
    public void onVolumeChanged(VolumeEvent event) {
        int volumeValue = (int) (event.getVolume() * volumeSeekBar.getMax());
        int boostValue = (int) (event.getBoost() * boostSeekBar.getMax());
        volumeProgressText.setText(String.valueOf(volumeValue));
        boostProgressText.setText(boostValue + "%");
        if (event.getSource() != 2) {
            volumeSeekBar.setProgress(volumeValue);
        }
        if (event.getSource() != 3) {
            boostSeekBar.setProgress(boostValue);
        }

        volumeIcon.setSelected(volumeValue == 0);
        boostIcon.setSelected(boostValue == 0);

        resetAutoDismiss();
    }

    @Override
    public void run() {
        AndroidUtil.end(this);
    }
}
