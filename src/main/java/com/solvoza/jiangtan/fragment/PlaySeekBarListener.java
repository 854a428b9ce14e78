package com.solvoza.jiangtan.fragment;

import android.widget.SeekBar;

import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;

/**
 * Maps seek bar progress, taken as a percentage, onto the current track's parsed duration.
 */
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
		// Only user drags move the shown position here; the playback seek itself waits for
		// release.
		if(fromUser && playFragment.playbackManager != null)
		{
			PlaybackQueue queue = playFragment.playbackManager.getPlaybackQueue();
			Track track;
			if(queue == null)
				track = null;
			else
				track = queue.getCurrentTrack();
			if(track != null)
			{
				int k = FormatUtils.parseDuration(track.getDuration());
				// A zero duration becomes 1, so progress 100 gives 1 and anything lower gives 0.
				if(k == 0)
					k = 1;
				// Example: duration 300 at progress 25 gives 75.
				k = k * i / 100;
				PlayFragment.seekToPosition(playFragment, track, k);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
		playFragment.seeking = true;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar)
	{
		playFragment.seeking = false;
		int i = seekbar.getProgress();
		if(playFragment.playbackManager != null)
		{
			PlaybackQueue queue = playFragment.playbackManager.getPlaybackQueue();
			Track track;
			if(queue == null)
				track = null;
			else
				track = queue.getCurrentTrack();
			if(track != null)
			{
				int k = FormatUtils.parseDuration(track.getDuration());
				if(k == 0)
					k = 1;
				k = k * i / 100;
				// Scaled by 1000 before seekTo, so 75 becomes 75000; a paused player is then
				// started.
				playFragment.playbackManager.seekTo(k * 1000);
				if(!playFragment.playbackManager.isPlaying())
					playFragment.playbackManager.play();
				PlayFragment.seekToPosition(playFragment, track, k);
			}
		}
	}
}
