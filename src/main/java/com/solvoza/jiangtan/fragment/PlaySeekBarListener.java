/*
 * Maps seek bar progress, read as a percentage, onto the current track's duration in seconds.
 * While the user drags, only the displayed time changes. On release the player seeks to the chosen
 * point, starts playing if it was paused, and updates the time. The fragment's isTrackingTouch
 * flag is true for the length of the drag.
 */
package com.solvoza.jiangtan.fragment;

import android.widget.SeekBar;

import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;

final class PlaySeekBarListener
	implements SeekBar.OnSeekBarChangeListener
{
	final PlayFragment playFragment;

	PlaySeekBarListener(PlayFragment fragment)
	{
		playFragment = fragment;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int i, boolean fromUser)
	{
		if(fromUser && playFragment.playerController != null)
		{
			PlaybackQueue queue = playFragment.playerController.getPlaylist();
			Track track;
			if(queue == null)
				track = null;
			else
				track = queue.getCurrentTrack();
			if(track != null)
			{
				int k = FormatUtils.parseDurationSeconds(track.getDuration());
				// A zero duration becomes 1. The multiplication comes before the division so
				// integer division does not truncate early; for example, a 240-second track at
				// progress 25 gives 240 * 25 / 100 = 60 seconds.
				if(k == 0)
					k = 1;
				k = k * i / 100;
				playFragment.updateTrackTime(track, k);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
		playFragment.isTrackingTouch = true;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar)
	{
		playFragment.isTrackingTouch = false;
		int i = seekbar.getProgress();
		if(playFragment.playerController != null)
		{
			PlaybackQueue queue = playFragment.playerController.getPlaylist();
			Track track;
			if(queue == null)
				track = null;
			else
				track = queue.getCurrentTrack();
			if(track != null)
			{
				int k = FormatUtils.parseDurationSeconds(track.getDuration());
				if(k == 0)
					k = 1;
				k = k * i / 100;
				// The position is passed as the seconds value times 1000, so the 60-second example
				// becomes 60000.
				playFragment.playerController.seekTo(k * 1000);
				if(!playFragment.playerController.isPlaying())
					playFragment.playerController.play();
				playFragment.updateTrackTime(track, k);
			}
		}
	}
}
