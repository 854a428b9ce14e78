/*
 * Media-session callback that logs each media button event and then leaves the handling to the
 * base class, returning its result unchanged.
 */
package com.solvoza.jiangtan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.session.MediaSession;
import android.util.Log;

final class MediaButtonCallback extends MediaSession.Callback{
	private final LannoRixApplication si;
	MediaButtonCallback(LannoRixApplication si){
		this.si = si;
	}
	/**
	 * MediaSession and this callback exist only from API 21, hence the NewApi suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
		Log.i("TAG","GOT EVENT");
		return super.onMediaButtonEvent(mediaButtonIntent);
	}
}
