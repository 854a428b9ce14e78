/*
 * Waits for playback to begin before refreshing the play state. It calls updatePlayState once the
 * player is playing or retryCount reaches 2; otherwise it increments the count and reposts the
 * fragment's progressRunnable 300 ms later.
 */
package com.solvoza.jiangtan.fragment;

final class ProgressUpdateRunnable
	implements Runnable
{
	final PlayFragment playFragment;

	ProgressUpdateRunnable(PlayFragment fragment)
	{
		playFragment = fragment;
	}

	@Override
	public final void run()
	{
		if(playFragment.playerController.isPlaying() || playFragment.retryCount >= 2)
		{
			playFragment.updatePlayState();
		} else
		{
			playFragment.retryCount++;
			playFragment.handler.postDelayed(playFragment.progressRunnable, 300L);
		}
	}
}
