/*
 * Runs when a segment frame goes 500 ms unacknowledged: below three retries it resends the pending
 * frame, which re-arms the check, and after three resends it only logs.
 */
package com.actions.ibluz.client;

import android.util.Log;

final class SegmentTimeout implements Runnable {

	final Transceiver transceiver;

	SegmentTimeout(Transceiver t) {
		transceiver = t;
	}

	@Override
	public final synchronized void run() {
		if (transceiver.retryCount >= 3) {
			Log.e("BluzTransceiver", "segment notifyFail");
		} else {
			try {
				synchronized (transceiver.timeoutTask) {
					transceiver.resendPending();
				}
				Log.i("BluzTransceiver", "segment timeout");
				transceiver.retryCount++;
			} catch (Exception t) {
				Log.e("BluzTransceiver", "segment notifyFail");
			}
		}
	}

}
