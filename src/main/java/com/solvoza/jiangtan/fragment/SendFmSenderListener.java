package com.solvoza.jiangtan.fragment;

import com.zenvaria.lib.bluetooth.managers.fm.FmSenderManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Answers of the FM transmitter go to the fragment's handler (see SendFmHandlerCallback), since
 * they may arrive off the main thread: 1 / 0 for a channel taken / refused, 2 with the frequency
 * text (e.g. "98.5") for the transmitter's current channel.
 */
final class SendFmSenderListener implements FmSenderManager.OnFmSenderListener {
	final SendFmFragment fragment;

	SendFmSenderListener(SendFmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFmChannelSet(boolean success) {
		fragment.handler.sendEmptyMessage(success ? 1 : 0);
	}

	@Override
	public final void onFrequencyChanged(int channel) {
		// The channel is in kHz, for example 98500 becomes 98.5.
		fragment.frequency = channel / 1000.0F;
		fragment.handler.obtainMessage(2, new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format(fragment.frequency)).sendToTarget();
	}
}
