/*
 * Handler that takes a Track from each message's obj field, stores it as the activity's
 * selectedTrack and then calls refreshHistory, so every message must carry a Track or null.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.os.Handler;
import android.os.Message;

import com.lannorix.lib.api2.model.Track;

final class TrackHandler extends Handler {
	final DownloadAlbumDetailActivity activity;

	TrackHandler(DownloadAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.selectedTrack = ((Track) msg.obj);
		activity.refreshHistory();
	}
}
