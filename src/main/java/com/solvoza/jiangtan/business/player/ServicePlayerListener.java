/*
 * Sits between the player and the service's listenerHub, passing each callback to the hub for
 * outside listeners. Track changes, track starts and status changes refresh the service
 * notification first. Errors stop here, and playback end only shows a toast.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.modules.player.NetChangePromptActivity;
import com.solvoza.lib.util.ToastUtil;

final class ServicePlayerListener implements PlayerListener {
	ServicePlayerListener(NewPlayerService owner) {
		this.owner = owner;
	}

	final NewPlayerService owner;

	@Override
	public final void onAlbumChanged(Album oldAlbum, Album newAlbum) {
		this.owner.listenerHub.notifyAlbumChanged(oldAlbum, newAlbum);
	}

	@Override
	public final void onTrackChanged(Track oldTrack, Track newTrack) {
		this.owner.updateNotification();
		this.owner.listenerHub.notifyTrackChanged(oldTrack, newTrack);
	}

	/**
	 * Error reports stop here.
	 */
	@Override
	public final void onPlayError(Track track, int errorCode,
			int extra) {
	}

	@Override
	public final void onTrackStarted(Track track) {
		// A null track causes no notification refresh and no event.
		if (track != null) {
			this.owner.updateNotification();
			this.owner.listenerHub.notifyTrackStarted(track);
			// The network change prompt and resumeFromSwitch need all of these: no local mp3, no
			// local playback, network type 3 or 2, and mobile download off. This check runs after
			// the start was already passed to the hub.
			if (track != null && !track.isHasLocalMp3()
					&& !this.owner.dataSource.isLocalPlayback()
					&& (LannoRixApplication.getInstance().getNetworkType() == 3 || LannoRixApplication
							.getInstance().getNetworkType() == 2)
					&& !LannoRixApplication.isMobileDownloadEnabled()) {
				this.owner.resumeFromSwitch();
				NetChangePromptActivity.start(this.owner);
			}
		}
	}

	@Override
	public final void onTimeUpdated(Track track, long time) {
		this.owner.listenerHub.notifyTimeUpdated(track, time);
	}

	@Override
	public final void onTrackProgress(Track track, int percent) {
		this.owner.listenerHub.notifyTrackProgress(track, percent);
	}

	@Override
	public final void onTrackPaused(Track track) {
		this.owner.listenerHub.notifyTrackPaused(track);
	}

	@Override
	public final void onTrackCompleted(Track track) {
		this.owner.listenerHub.notifyTrackCompleted(track);
	}

	@Override
	public final void onStatusChanged(int state) {
		this.owner.updateNotification();
		this.owner.listenerHub.notifyStatusChanged(state);
	}

	@Override
	public final void onPlaybackEnded() {
		// Shows a bottom toast saying the programme has finished; the hub is not told.
		ToastUtil.showBottomToast(this.owner, "节目播完了哟");
	}

	@Override
	public final void onPlaybackResumed() {
		this.owner.listenerHub.notifyPlaybackResumed();
	}

	@Override
	public final void onPlaybackStopped() {
		this.owner.listenerHub.notifyPlaybackStopped();
	}
}
