/*
 * A variant of the playback bar that adds a play-state indicator, tinted with the theme's accent
 * color. Setup, click routing and showMusicInfo handling run in the same order as the other bars:
 * views are bound, tablet landscape sizing is applied, then the current track and play state are
 * pushed through the subscriber methods that later receive bus events. Each play-state update
 * drives the play/pause selection and the indicator together. While playing, it also sets the
 * flipper child and the activity's flag. Theme events recolor the indicator after the base class
 * has handled them.
 */
package equalizer.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseFragment;

import com.zenlelor.library.dialog.DialogOpenMusicPlayer;
import app.equalizer.ui.AppIntents;
import app.theme.Theme;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.view.PlayStateView;

import model.TrackInfo;

import event.MusicInfoEvent;
import common.media.player.event.PlayStateEvent;

import app.audio.EffectManager;
import manager.PlayerManager;
import manager.PlayerPrefs;
import com.zenlelor.library.activity.fragment.FragmentControl01;

import common.eventing.annotation.Subscribe;

import event.ThemeChangedEvent;

import app.util.ConfigUtils;
import app.util.DebugFlags;
import app.util.DensityUtil;

public class ControlFragmentStyle2 extends BaseFragment implements View.OnClickListener {

    protected ViewFlipper flipper;
    protected TextView titleView;
    protected TextView artistView;
    protected ImageView playPauseView;
    private PlayStateView stateView;

    public static ControlFragmentStyle2 newInstance() {
        return new ControlFragmentStyle2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_control_02;
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        flipper = (ViewFlipper) view.findViewById(R.id.equalizer_control_flipper);
        flipper.setOnClickListener(this);

        View controlLayout = view.findViewById(R.id.equalizer_control_layout);
        // The two clauses reduce to (large tablet or tablet) in landscape. The margin is 80 dp on
        // a large tablet and 48 dp otherwise, and the flipper height becomes 56 dp. The casts
        // require FrameLayout and LinearLayout parents.
        if ((AppIntents.isLargeTablet(activity) && ConfigUtils.isLandscape(activity))
                || (AppIntents.isTablet(activity) && ConfigUtils.isLandscape(activity))) {
            int margin = DensityUtil.dp2px(activity, AppIntents.isLargeTablet(activity) ? 80.0F : 48.0F);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) controlLayout.getLayoutParams();
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            controlLayout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams flipLayoutParams = (LinearLayout.LayoutParams) flipper.getLayoutParams();
            flipLayoutParams.height = DensityUtil.dp2px(activity, 56.0F);
            flipper.setLayoutParams(flipLayoutParams);
        }

        titleView = (TextView) view.findViewById(R.id.equalizer_control_title);
        titleView.requestFocus();

        artistView = (TextView) view.findViewById(R.id.equalizer_control_artist);

        view.findViewById(R.id.equalizer_control_previous).setOnClickListener(this);
        view.findViewById(R.id.equalizer_control_next).setOnClickListener(this);
        playPauseView = (ImageView) view.findViewById(R.id.equalizer_control_play_pause);
        playPauseView.setOnClickListener(this);

        // stateView must be assigned before the onPlayStateChanged call at the end of initView,
        // which calls setPlaying on it.
        stateView = (PlayStateView) view.findViewById(R.id.equalizer_control_state);
        stateView.setNum(4);

        // If showMusicInfo is set, child 0 is shown first. A true isPlaying then switches to child
        // 1 and clears the flag through onPlayStateChanged.
        boolean isPlaying = PlayerPrefs.isPlaying();
        if (activity instanceof EqualizerActivity && ((EqualizerActivity) activity).showMusicInfo) {
            flipper.setDisplayedChild(0);
        } else {
            flipper.setDisplayedChild(1);
        }
        onMusicInfoChanged(new MusicInfoEvent((TrackInfo) PlayerManager.getInstance().musicInfo));
        onPlayStateChanged(new PlayStateEvent(isPlaying));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The test is (flag set) or (flipper tapped). While showMusicInfo is set, every button
        // opens the music player. Otherwise the action codes 0, 88 and 87 are sent for play/pause,
        // previous and next.
        if (activity instanceof EqualizerActivity && ((EqualizerActivity) activity).showMusicInfo || id == R.id.equalizer_control_flipper) {
            DialogOpenMusicPlayer.openMusicPlayer(activity, true);
        } else if (id == R.id.equalizer_control_play_pause) {
            FragmentControl01.handleControlAction(activity, 0);
        } else if (id == R.id.equalizer_control_previous) {
            FragmentControl01.handleControlAction(activity, 88);
        } else if (id == R.id.equalizer_control_next) {
            FragmentControl01.handleControlAction(activity, 87);
        }
    }

    @Subscribe
    public void onMusicInfoChanged(MusicInfoEvent event) {
        TrackInfo info = event.info;
        titleView.setText(info.title);
        artistView.setText(info.artist);
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        // The value is read once and used for both views. The later check calls isPlaying() again
        // on the same event.
        boolean isPlaying = event.isPlaying();
        if (DebugFlags.DEBUG) {
            Log.e("nova", "isPlaying = " + isPlaying);
        }
        playPauseView.setSelected(isPlaying);
        stateView.setPlaying(isPlaying);
        // Paused events change only the button and the indicator. Playing events also clear the
        // activity's flag and switch the flipper to child 1.
        if (event.isPlaying()) {
            if (activity instanceof EqualizerActivity) {
                ((EqualizerActivity) activity).showMusicInfo = false;
            }
            flipper.setDisplayedChild(1);
        }
    }

    @Subscribe
    @Override
    public void onThemeChange(ThemeChangedEvent event) {
        // Base handling runs first. After that, the indicator takes the new theme's accent color.
        super.onThemeChange(event);
        Theme theme = event.getTheme();
        stateView.setColor(theme.accentColor());
    }

}
