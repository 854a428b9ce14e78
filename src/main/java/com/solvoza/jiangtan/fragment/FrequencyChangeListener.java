/*
 * Stores each frequency reported by FmSenderManager on SendFmFragment, divided by 1000 as a float;
 * for example, 87500 becomes 87.5.
 */
package com.solvoza.jiangtan.fragment;

import com.zenvaria.lib.bluetooth.managers.fm.FmSenderManager;

final class FrequencyChangeListener implements FmSenderManager.OnFrequencyChangedListener {
	final SendFmFragment fragment;

	FrequencyChangeListener(SendFmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFrequencyChanged(int paramInt) {
		fragment.frequency = paramInt / 1000.0F;
	}
}
