/*
 * Handles player callbacks for the service's live stream. Album, track and status changes and
 * track starts go straight to the service's listener list on the calling thread, not through a
 * handler. Track and status changes also refresh the notification first. Progress, time, error,
 * pause, completion, stop and resume callbacks are dropped.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.modules.player.NetChangePromptActivity;
import com.solvoza.lib.util.ToastUtil;

final class LiveStreamListener implements PlayerListener {
	LiveStreamListener(NewPlayerService owner) {
		this.owner = owner;
	}

	final NewPlayerService owner;

	@Override
	public final void onAlbumChanged(Album oldAlbum, Album newAlbum) {
		for (PlayerListener listener : this.owner.listeners) {
			listener.onAlbumChanged(oldAlbum, newAlbum);
		}
	}

	@Override
	public final void onTrackChanged(Track oldTrack, Track newTrack) {
		this.owner.updateNotification();
		for (PlayerListener listener : this.owner.listeners) {
			listener.onTrackChanged(oldTrack, newTrack);
		}
	}

	@Override
	public final void onTrackStarted(Track track) {
		this.owner.updateNotification();
		// On network type 3 or 2 with mobile download disabled, resumeFromSwitch runs and the
		// network change prompt opens before listeners hear of the start.
		if ((LannoRixApplication.getInstance().getNetworkType() == 3 || LannoRixApplication
				.getInstance().getNetworkType() == 2)
				&& !LannoRixApplication.isMobileDownloadEnabled()) {
			this.owner.resumeFromSwitch();
			NetChangePromptActivity.start(this.owner);
		}
		for (PlayerListener listener : this.owner.listeners) {
			listener.onTrackStarted(track);
		}
	}

	@Override
	public final void onTrackProgress(Track track, int progress) {
	}

	@Override
	public final void onTimeUpdated(Track track, long time) {
	}

	@Override
	public final void onPlayError(Track track, int errorCode, int extra) {
	}

	@Override
	public final void onStatusChanged(int state) {
		this.owner.updateNotification();
		for (PlayerListener listener : this.owner.listeners) {
			listener.onStatusChanged(state);
		}
	}

	@Override
	public final void onTrackPaused(Track track) {
	}

	@Override
	public final void onTrackCompleted(Track track) {
	}

	@Override
	public final void onPlaybackStopped() {
	}

	@Override
	public final void onPlaybackResumed() {
	}

	@Override
	public final void onPlaybackEnded() {
		// Shows a bottom toast saying the live broadcast has ended, calls stopNotification, and
		// then calls pauseAndNotify on streamPlayer; listeners are not told directly here.
		ToastUtil.showBottomToast(this.owner, "直播已结束");
		this.owner.stopNotification();
		this.owner.streamPlayer.pauseAndNotify();
	}
}
