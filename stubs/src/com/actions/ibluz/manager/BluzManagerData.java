/*
 * Stand-in for the listener holder of the Actions iBluz Bluetooth SDK
 * (com.actions.ibluz.manager.BluzManagerData; the SDK is not served). It holds the listener types
 * the device manager stand-in (com.actions.ibluz.manager.a_2) calls:
 *   e  hotplug of card, USB and line-in
 *   g  device state: battery, EQ, mode, volume
 *   h  command frames the device sends to the app, with their channel
 *   j  a manager is ready
 */
package com.actions.ibluz.manager;

public final class BluzManagerData {

	private BluzManagerData() {
	}

	public interface e {
		void onCardChanged(boolean isPlugIn);

		void onUhostChanged(boolean isPlugIn);

		void onLineinChanged(boolean isPlugIn);
	}

	public interface g {
		void onBatteryChanged(int stage, boolean isCharging);

		void onEQChanged(int eqMode);

		void onModeChanged(int mode);

		void onVolumeChanged(int volume, boolean isMuted);
	}

	public interface h {
		void onReady(int channel, int deviceType, int commandType, byte[] command);
	}

	public interface j {
		void onReady();
	}
}
