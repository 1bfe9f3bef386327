/*
 * Shows a smaller music control strip with only play/pause and next buttons and a flipper that
 * holds the current title and artist. initView finds the views and sets the side margins. It then
 * chooses the flipper's first child from the host EqualizerActivity's showMusicInfo flag and
 * replays the current track and the stored playing flag through the @Subscribe handlers. A playing
 * event, or a track whose state is 1, moves the flipper from child 0 to child 1, and playing also
 * clears the activity flag. Button clicks go to FragmentControl01.handleControlAction, and a
 * flipper tap opens the music player dialog.
 */
package com.zenlelor.library.activity.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import audio.volume.booster.sound.equalizer.R;

import model.TrackInfo;

import event.MusicInfoEvent;
import common.media.player.event.PlayStateEvent;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseFragment;
import com.zenlelor.library.dialog.DialogOpenMusicPlayer;

import manager.PlayerManager;
import manager.PlayerPrefs;

import device.DeviceUtils;

import common.eventing.annotation.Subscribe;

import app.util.DebugFlags;
import screen.DpUtils;

public class FragmentControl03 extends BaseFragment implements View.OnClickListener
{
	public View layoutContainer;
	public ViewFlipper flipper;
	public TextView titleView;
	public TextView artistView;
	public ImageView playPauseButton;

	@Override
	public final int getLayoutId()
	{
		return R.layout.fragment_control_03;
	}

	@Override
	public final void initView(View view, LayoutInflater inflater, Bundle savedInstanceState)
	{
		flipper = view.findViewById(R.id.equalizer_control_flipper);
		flipper.setOnClickListener(this);

		layoutContainer = view.findViewById(R.id.equalizer_control_layout);
		// Must follow the layoutContainer lookup; with the container still null the method returns
		// without setting margins.
		updateLayoutMargins();

		titleView = view.findViewById(R.id.equalizer_control_title);
		titleView.requestFocus();
		artistView = view.findViewById(R.id.equalizer_control_artist);

		View nextButton = view.findViewById(R.id.equalizer_control_next);
		nextButton.setOnClickListener(this);

		playPauseButton = view.findViewById(R.id.equalizer_control_play_pause);
		playPauseButton.setOnClickListener(this);

		boolean playing = PlayerPrefs.isPlaying();

		// Any host other than an EqualizerActivity with showMusicInfo set starts on child 1.
		if(activity instanceof EqualizerActivity &&
			((EqualizerActivity) activity).showMusicInfo)
		{
			flipper.setDisplayedChild(0);
		}
		else
		{
			flipper.setDisplayedChild(1);
		}

		// The play-state replay runs last, so a stored playing flag of true overrides the child
		// picked above.
		TrackInfo track = (TrackInfo) PlayerManager.getInstance().musicInfo;
		onMusicInfoChanged(new MusicInfoEvent(track));

		onPlayStateChanged(new PlayStateEvent(playing));
	}

	@Override
	public final void onDarkModeChanged(boolean enabled)
	{
		updateLayoutMargins();
	}

	/**
	 * Only side margins change here, not the flipper height. A tablet or large screen in portrait
	 * gets 48 dp on both sides and returns early. Every other case, including either device class
	 * in landscape, falls through to the control_01_layout_margin_lr dimension.
	 */
	public final void updateLayoutMargins()
	{
		if(layoutContainer == null)
		{
			return;
		}

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layoutContainer.getLayoutParams();

		if(DeviceUtils.isTablet(activity) || DeviceUtils.isLargeScreen(activity))
		{
			if(!DpUtils.isLandscape(activity))
			{
				params.leftMargin = params.rightMargin = DpUtils.dp2px(activity, 48.0F);
				layoutContainer.setLayoutParams(params);
				return;
			}
		}

		int size = activity.getResources().getDimensionPixelSize(R.dimen.control_01_layout_margin_lr);
		params.leftMargin = params.rightMargin = size;
		layoutContainer.setLayoutParams(params);
	}

	@Override
	public final void onClick(View v)
	{
		int id = v.getId();
		if(id == R.id.equalizer_control_flipper)
		{
			// A tap is ignored while a music player dialog open is already in progress.
			if(!DialogOpenMusicPlayer.isOpening)
			{
				DialogOpenMusicPlayer.openMusicPlayer(activity, true);
			}
		}
		else if(id == R.id.equalizer_control_play_pause)
		{
			// Play/pause sends 0 and next sends the media-next key code to the shared handler.
			FragmentControl01.handleControlAction(activity, 0);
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

		// Only moves away from child 0; the title and artist are updated either way.
		if(flipper.getDisplayedChild() == 0 && track.state == 1)
		{
			flipper.setDisplayedChild(1);
		}
	}

	@Subscribe
	public void onPlayStateChanged(PlayStateEvent event)
	{
		boolean enabled = DebugFlags.DEBUG;

		playPauseButton.setSelected(event.isPlaying());

		// A paused event only clears the button's selected state and leaves the flipper and the
		// activity flag unchanged.
		if(event.isPlaying())
		{
			if(activity instanceof EqualizerActivity)
			{
				((EqualizerActivity) activity).showMusicInfo = false;
			}

			flipper.setDisplayedChild(1);
		}
	}
}
