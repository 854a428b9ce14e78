/*
 * Drives the owning service from phone call states. Any non-idle state while the controller is
 * playing calls resumeCurrent and sets active. Idle calls play if active or resumeAfterInterrupt
 * is set, then clears active.
 */
package com.solvoza.jiangtan.business.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
	CallStateListener(NewPlayerService owner) {
		this.owner = owner;
	}

	final NewPlayerService owner;

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (this.owner.active || this.owner.resumeAfterInterrupt) {
				this.owner.play();
			}
			this.owner.active = false;
		} else {
			if (this.owner.playerController != null
					&& this.owner.playerController.getState() == PlayState.PLAYING) {
				this.owner.resumeCurrent();
				this.owner.active = true;
			}
		}
	}
}
