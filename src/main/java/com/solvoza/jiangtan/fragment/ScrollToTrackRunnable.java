/*
 * Moves the play list view to the queue's current track, offset past the list's header views, and
 * selects it; on Honeycomb or later the row is also marked checked.
 */
package com.solvoza.jiangtan.fragment;

import com.solvoza.jiangtan.business.playback.PlaybackQueue;

final class ScrollToTrackRunnable
	implements Runnable
{
	final PlayListFragment playListFragment;
	final PlaybackQueue player;

	ScrollToTrackRunnable(PlayListFragment fragment, PlaybackQueue playbackqueue)
	{
		playListFragment = fragment;
		player = playbackqueue;
	}

	@Override
	public final void run()
	{
		int i;
		int j;
		// A negative index is clamped to 0; for example, index 5 with one header view gives
		// position 6.
		if(player.getCurrentIndex() > 0)
			i = player.getCurrentIndex();
		else
			i = 0;
		j = i + playListFragment.trackListView.getHeaderViewsCount();
		playListFragment.trackListView.setSelection(j);
		if(com.solvoza.jiangtan.LannoRixApplication.isHoneycombOrLater())
			playListFragment.trackListView.setItemChecked(j, true);
		playListFragment.trackListView.scrollToPositionOnLayout(j);
	}
}
