/*
 * Shows the current track's title and artist with previous, play/pause and next buttons plus a
 * play-state view, and keeps them in step with player events. initView looks up the views, sizes
 * the layout, picks the flipper's starting child, then replays the current track and the stored
 * playing flag through the two @Subscribe handlers so the first draw matches the player. The
 * flipper shows child 0 only while the hosting EqualizerActivity has showMusicInfo set. A playing
 * event, or a track whose state is 1, moves it to child 1, and a playing event also clears that
 * flag. Button clicks are forwarded to FragmentControl01.handleControlAction.
 */
package com.zenlelor.library.activity.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import audio.volume.booster.sound.equalizer.R;

import model.TrackInfo;

import event.MusicInfoEvent;
import common.media.player.event.PlayStateEvent;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseFragment;
import com.zenlelor.library.dialog.DialogOpenMusicPlayer;
import com.zenlelor.library.view.PlayStateView;

import manager.PlayerManager;
import manager.PlayerPrefs;

import device.DeviceUtils;

import common.eventing.annotation.Subscribe;

import app.util.DebugFlags;
import screen.DpUtils;

import app.theme.Theme;

public class FragmentControl02 extends BaseFragment implements View.OnClickListener
{
	public View layoutContainer;
	public ViewFlipper flipper;
	public TextView titleView;
	public TextView artistView;
	public ImageView playPauseButton;
	public PlayStateView playStateView;

	@Override
	public final int getLayoutId()
	{
		return R.layout.fragment_control_02;
	}

	@Override
	public final void initView(View view, LayoutInflater inflater, Bundle savedInstanceState)
	{
		flipper = view.findViewById(R.id.equalizer_control_flipper);
		flipper.setOnClickListener(this);

		layoutContainer = view.findViewById(R.id.equalizer_control_layout);
		// Runs only after both layoutContainer and flipper are assigned; called any earlier, it
		// would return without sizing anything.
		updateLayoutMargins();

		titleView = view.findViewById(R.id.equalizer_control_title);
		titleView.requestFocus();
		artistView = view.findViewById(R.id.equalizer_control_artist);

		View previousButton = view.findViewById(R.id.equalizer_control_previous);
		previousButton.setOnClickListener(this);

		View nextButton = view.findViewById(R.id.equalizer_control_next);
		nextButton.setOnClickListener(this);

		playPauseButton = view.findViewById(R.id.equalizer_control_play_pause);
		playPauseButton.setOnClickListener(this);

		playStateView = view.findViewById(R.id.equalizer_control_state);
		playStateView.setNum(4);

		boolean playing = PlayerPrefs.isPlaying();

		// Child 0 is the starting page only while the activity asks for it; any other host, or a
		// cleared flag, starts on child 1.
		if(activity instanceof EqualizerActivity &&
			((EqualizerActivity) activity).showMusicInfo)
		{
			flipper.setDisplayedChild(0);
		}
		else
		{
			flipper.setDisplayedChild(1);
		}

		// Replaying state through the event handlers reuses their logic. Because
		// onPlayStateChanged runs last, a stored playing flag of true overrides the child chosen
		// above.
		TrackInfo track = (TrackInfo) PlayerManager.getInstance().musicInfo;
		onMusicInfoChanged(new MusicInfoEvent(track));

		onPlayStateChanged(new PlayStateEvent(playing));
	}

	@Override
	public final void onDarkModeChanged(boolean enabled)
	{
		// Re-applies the size rules whenever dark mode changes; the enabled flag itself is not
		// read.
		updateLayoutMargins();
	}

	/**
	 * Device class and orientation are checked in order. A tablet in portrait gets 80 dp side
	 * margins, and a large screen in portrait gets 48 dp, each with a 56 dp flipper height.
	 * Anything else, including any landscape device, takes both values from dimension resources.
	 * Because the tablet test comes first, a device that passes both tests gets 80 dp.
	 */
	public final void updateLayoutMargins()
	{
		if(layoutContainer == null || flipper == null)
		{
			return;
		}

		FrameLayout.LayoutParams params =
			(FrameLayout.LayoutParams)layoutContainer.getLayoutParams();
		LinearLayout.LayoutParams flipperParams =
			(LinearLayout.LayoutParams)flipper.getLayoutParams();

		if(DeviceUtils.isTablet(activity) && !DpUtils.isLandscape(activity))
		{
			params.leftMargin = params.rightMargin = DpUtils.dp2px(activity, 80.0F);
			layoutContainer.setLayoutParams(params);

			flipperParams.height = DpUtils.dp2px(activity, 56.0F);
			flipper.setLayoutParams(flipperParams);
		}
		else if(DeviceUtils.isLargeScreen(activity) && !DpUtils.isLandscape(activity))
		{
			params.leftMargin = params.rightMargin = DpUtils.dp2px(activity, 48.0F);
			layoutContainer.setLayoutParams(params);

			flipperParams.height = DpUtils.dp2px(activity, 56.0F);
			flipper.setLayoutParams(flipperParams);
		}
		else
		{
			int size = activity.getResources().getDimensionPixelSize(
				R.dimen.control_01_layout_margin_lr);
			params.leftMargin = params.rightMargin = size;
			layoutContainer.setLayoutParams(params);

			size = activity.getResources().getDimensionPixelSize(
				R.dimen.control_01_info_height);
			flipperParams.height = size;
			flipper.setLayoutParams(flipperParams);
		}
	}

	@Override
	public final void onClick(View v)
	{
		int id = v.getId();

		if(id == R.id.equalizer_control_flipper)
		{
			// While DialogOpenMusicPlayer.isOpening is true a tap on the flipper does nothing, so
			// repeated taps cannot start a second open.
			if(!DialogOpenMusicPlayer.isOpening)
			{
				DialogOpenMusicPlayer.openMusicPlayer(activity, true);
			}
		}
		else if(id == R.id.equalizer_control_play_pause)
		{
			// Play/pause passes 0 instead of a key code, while previous and next pass the standard
			// media key codes to the same handler.
			FragmentControl01.handleControlAction(activity, 0);
		}
		else if(id == R.id.equalizer_control_previous)
		{
			FragmentControl01.handleControlAction(activity, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		}
		else if(id == R.id.equalizer_control_next)
		{
			FragmentControl01.handleControlAction(activity, KeyEvent.KEYCODE_MEDIA_NEXT);
		}
	}

	@Subscribe
	public void onMusicInfoChanged(MusicInfoEvent event)
	{
		TrackInfo track = event.info;
		titleView.setText(track.title);
		artistView.setText(track.artist);

		// Switching happens only from child 0; when child 1 is already showing, the text is still
		// updated but nothing else changes.
		if(flipper.getDisplayedChild() == 0 && track.state == 1)
		{
			flipper.setDisplayedChild(1);
		}
	}

	@Subscribe
	public void onPlayStateChanged(PlayStateEvent event)
	{
		boolean playing = event.isPlaying();
		boolean enabled = DebugFlags.DEBUG;

		// The button's selected state and the state view both follow the playing flag; a paused
		// event updates them but leaves the flipper where it is.
		playPauseButton.setSelected(playing);
		playStateView.setPlaying(playing);

		if(event.isPlaying())
		{
			// Clearing showMusicInfo on the activity means the next initView of either control
			// fragment starts on child 1 instead of child 0.
			if(activity instanceof EqualizerActivity)
			{
				((EqualizerActivity) activity).showMusicInfo = false;
			}

			flipper.setDisplayedChild(1);
		}
	}

	@Override
	public final void applyTheme(Theme theme)
	{
		super.applyTheme(theme);

		// Only the play-state view takes the theme's accent color here; the rest is left to the
		// base class.
		playStateView.setColor(theme.accentColor());
	}
}
