/*
 * Stand-in for the device manager of the Actions iBluz Bluetooth SDK (obfuscated
 * com.actions.ibluz.manager.a_2, "BluzManager"; the SDK is not served). It is made over a connected
 * device (com.actions.ibluz.d.b_2), tells its ready listener on the main thread and then answers
 * like a Bluetooth FM transmitter (device type 3). Nothing is sent over the air.
 *  - a(channel, frame) takes a command frame of the app: 0x0D, length, device type, command type,
 *    command, data..., 0x0E. Frames for device type 3 or 0xFF (all) are answered on the same channel
 *    through the command listener (BluzManagerData.h), in frames of the same layout:
 *      1/1 key       verification: answers 1/1 with (key - 0x40) ^ (key >> 1)
 *      2/1           firmware version: answers 2/1 with 1, 0, 0
 *      2/2           current FM channel: answers 2/2 with the channel in kHz, 3 bytes big-endian
 *      4/1 kHz(3)    set the FM channel (type 3): answers 4/2 with 1 (set) or 2 (outside 87500..108500)
 *      4/1 t name    set the Bluetooth name t (type 0xFF): answers 4/2, t, 1 (set) or 2 (empty)
 *      3/1 ...       sleep: no answer
 *  - volume (0..31), mute, EQ, mode and clock requests change its state; volume, mute, EQ and
 *    mode are reported to the state listener (BluzManagerData.g). Only the A2DP mode (0) and
 *    feature (0) exist on a transmitter, so other modes are answered with the current one.
 *  - it has no card, so its music folder list is empty and its content never changes.
 *  - c() releases it: it then answers nothing.
 */
package com.actions.ibluz.manager;

import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.d.b_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class a_2 {
	private static final int TYPE_FM_SENDER = 3;
	private static final int TYPE_ALL = 0xFF;
	private static final int FM_MIN = 87500;
	private static final int FM_MAX = 108500;

	private final b_2 device;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BluzManagerData.e hotplugListener;
	private BluzManagerData.g stateListener;
	private BluzManagerData.h commandListener;
	private boolean released;

	private int volume = 16;
	private boolean muted;
	private int mode = 0;
	private int eqMode = 0;
	private int[] customEq;
	private Calendar clock = Calendar.getInstance();
	private int fmChannel = FM_MIN;
	private final String[] names = new String[3];
	private final List<String> folders = new ArrayList<String>();
	private boolean contentChanged;

	public a_2(b_2 device, final BluzManagerData.j listener) {
		this.device = device;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released && listener != null) {
					listener.onReady();
				}
			}
		});
	}

	public void a(BluzManagerData.e listener) {
		hotplugListener = listener;
	}

	public void a(BluzManagerData.g listener) {
		stateListener = listener;
	}

	public void a(BluzManagerData.h listener) {
		commandListener = listener;
	}

	/**
	 * The music manager (card / USB playback); ready at once.
	 */
	public r a(final BluzManagerData.j listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released && listener != null) {
					listener.onReady();
				}
			}
		});
		return new r() {
		};
	}

	public boolean e(int feature) {
		return feature == 0;
	}

	public boolean e() {
		return contentChanged;
	}

	public List<String> d() {
		return new ArrayList<String>(folders);
	}

	public void b(int requestedMode) {
		if (requestedMode == 0) {
			mode = requestedMode;
		}
		final int current = mode;
		post(new Runnable() {
			@Override
			public void run() {
				if (stateListener != null) {
					stateListener.onModeChanged(current);
				}
			}
		});
	}

	public void c(int newVolume) {
		volume = newVolume;
		muted = false;
		reportVolume();
	}

	public void b() {
		muted = !muted;
		reportVolume();
	}

	public void a(int[] values) {
		customEq = Arrays.copyOf(values, values.length);
		d(7);
	}

	public void d(int newEqMode) {
		eqMode = newEqMode;
		final int current = eqMode;
		post(new Runnable() {
			@Override
			public void run() {
				if (stateListener != null) {
					stateListener.onEQChanged(current);
				}
			}
		});
	}

	public void a() {
		clock = Calendar.getInstance();
	}

	public void a(Calendar calendar) {
		clock = (Calendar) calendar.clone();
	}

	public void c() {
		released = true;
		hotplugListener = null;
		stateListener = null;
		commandListener = null;
	}

	/**
	 * Takes a command frame on a channel and answers it as the transmitter does.
	 */
	public void a(final int channel, byte[] frame) {
		if (released || frame == null || frame.length < 6 || frame[0] != 0x0D
				|| frame[frame.length - 1] != 0x0E || (frame[1] & 0xFF) != frame.length) {
			return;
		}
		int type = frame[2] & 0xFF;
		if (type != TYPE_FM_SENDER && type != TYPE_ALL) {
			return;
		}
		int commandType = frame[3];
		int command = frame[4];
		byte[] data = Arrays.copyOfRange(frame, 5, frame.length - 1);
		byte[] answer = null;
		if (commandType == 1 && command == 1 && data.length >= 1) {
			int key = data[0];
			answer = frame(type, 1, 1, (key - 0x40) ^ (key >> 1));
		} else if (commandType == 2 && command == 1) {
			answer = frame(type, 2, 1, 1, 0, 0);
		} else if (commandType == 2 && command == 2 && type == TYPE_FM_SENDER) {
			answer = frame(type, 2, 2, fmChannel >> 16, fmChannel >> 8, fmChannel);
		} else if (commandType == 4 && command == 1 && type == TYPE_FM_SENDER && data.length >= 3) {
			int kHz = ((data[0] & 0xFF) << 16) | ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
			boolean valid = kHz >= FM_MIN && kHz <= FM_MAX;
			if (valid) {
				fmChannel = kHz;
			}
			answer = frame(type, 4, 2, valid ? 1 : 2);
		} else if (commandType == 4 && command == 1 && type == TYPE_ALL && data.length >= 1) {
			int nameType = data[0];
			boolean valid = data.length > 1 && nameType >= 1 && nameType < names.length;
			if (valid) {
				names[nameType] = new String(data, 1, data.length - 1, java.nio.charset.Charset.forName("UTF-8"));
			}
			answer = frame(type, 4, 2, nameType, valid ? 1 : 2);
		}
		if (answer != null) {
			final byte[] reply = answer;
			post(new Runnable() {
				@Override
				public void run() {
					if (commandListener != null) {
						commandListener.onReady(channel, reply[2], reply[3], reply);
					}
				}
			});
		}
	}

	private static byte[] frame(int type, int commandType, int command, int... data) {
		byte[] frame = new byte[data.length + 6];
		frame[0] = 0x0D;
		frame[1] = (byte) frame.length;
		frame[2] = (byte) type;
		frame[3] = (byte) commandType;
		frame[4] = (byte) command;
		for (int i = 0; i < data.length; i++) {
			frame[5 + i] = (byte) data[i];
		}
		frame[frame.length - 1] = 0x0E;
		return frame;
	}

	private void reportVolume() {
		final int currentVolume = volume;
		final boolean currentMuted = muted;
		post(new Runnable() {
			@Override
			public void run() {
				if (stateListener != null) {
					stateListener.onVolumeChanged(currentVolume, currentMuted);
				}
			}
		});
	}

	private void post(final Runnable runnable) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released && device.g() != null) {
					runnable.run();
				}
			}
		});
	}
}
