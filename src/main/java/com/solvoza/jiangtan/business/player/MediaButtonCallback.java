package com.solvoza.jiangtan.business.player;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.solvoza.jiangtan.business.receivers.MediaButtonIntentReceiver;

final class MediaButtonCallback extends MediaSessionCompat.Callback {
	MediaButtonCallback(NewPlayerService owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	final NewPlayerService owner;

	final Context context;

	@Override
	public final boolean onMediaButtonEvent(Intent mediaButtonEvent) {
		Log.i("MediaButton", "BaseActivity");
		Log.d("MediaButton",
				"intentAction " + mediaButtonEvent.getAction());
		// Every button intent goes to a new MediaButtonIntentReceiver. Returning true tells the session
		// the event is handled, so no default action runs.
		new MediaButtonIntentReceiver().onReceive(context, mediaButtonEvent);
		return true;
	}
}
