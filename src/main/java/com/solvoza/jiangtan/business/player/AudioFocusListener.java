/*
 * Drives the owning player service from audio focus changes through its resumeAfterInterrupt flag.
 * A focus loss while the controller is playing, outside a phone call, calls resumeCurrent and sets
 * the flag. The next focus gain calls play only if the flag is set, then clears it.
 */
package com.solvoza.jiangtan.business.player;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	AudioFocusListener(NewPlayerService owner) {
		this.owner = owner;
	}

	final NewPlayerService owner;

	@Override
	public final void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			if (this.owner.resumeAfterInterrupt) {
				this.owner.play();
			}
			this.owner.resumeAfterInterrupt = false;
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			if (this.owner.playerController != null
					&& this.owner.playerController.getState() == PlayState.PLAYING) {
				int tempState = ((TelephonyManager) this.owner
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getCallState();
				Log.d("ly", "isTelephonyCalling callState " + tempState);
				// Off-hook or ringing counts as a call; then nothing is done here, the flag stays
				// unset, and a later focus gain will not call play.
				boolean isTelephonyCalling = TelephonyManager.CALL_STATE_OFFHOOK == tempState
						|| TelephonyManager.CALL_STATE_RINGING == tempState;
				if (!isTelephonyCalling) {
					// 暂停播放
					this.owner.resumeCurrent();
					this.owner.resumeAfterInterrupt = true;
				}
			}
			break;
		}
	}
}
