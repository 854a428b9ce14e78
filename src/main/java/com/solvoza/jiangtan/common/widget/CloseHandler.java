/*
 * Handler bound to the looper of the thread that creates it. On any message it hides the big
 * floating panel's overlay and shows the small memory window again, so the home watcher thread
 * never touches views itself.
 */
package com.solvoza.jiangtan.common.widget;

import android.os.Handler;
import android.os.Message;

import com.solvoza.lib.util.MemoryFloatWindow;

final class CloseHandler extends Handler {
	final FloatSettingView owner;

	CloseHandler(FloatSettingView owner) {
		super();
		this.owner = owner;
	}

	@Override
    public final void handleMessage(Message msg) {
		MemoryFloatWindow.hideOverlay(owner.context);
		MemoryFloatWindow.showMemoryView(owner.context);
	}
}
