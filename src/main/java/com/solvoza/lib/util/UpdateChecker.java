/*
 * Runs an app version check and shows its outcome. checkUpdate resets the cancelled flag, keeps
 * the context only through a weak reference, and sends the request with an UpdateRequestListener.
 * That listener reads cancelled and listener, then calls back into showResultDialog or
 * showForceUpdate. cancel() makes later callbacks do nothing.
 */
package com.solvoza.lib.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.model.Update;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.widget.MessageDialog;
import com.solvoza.lib.ApiConfigImpl;

import java.lang.ref.WeakReference;

public final class UpdateChecker {

	private static UpdateChecker instance;
	private WeakReference<Context> contextRef;
	private AppSettings prefs;
	UpdateListener listener;
	boolean cancelled;

	/**
	 * Lazily creates one shared instance, so cancel, listener and context state are shared by all
	 * callers.
	 */
	public static UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	public final void cancel() {
		cancelled = true;
	}

	public final void checkUpdate(Context context, final boolean showingHint) {
		// Reset before the request so a cancel from an earlier check does not suppress this one.
		cancelled = false;

		if (context != null) {
			// Held weakly so a pending request does not keep an activity alive. If the context is
			// collected before the reply arrives, the dialogs are skipped.
			contextRef = new WeakReference<Context>(context);
			prefs = AppSettings.getInstance();

			String channel = DeviceInfo.getChannel(LannoRixApplication.getInstance());
			ApiConfigImpl.getClient().checkVersion(context, channel, new  UpdateRequestListener(this, showingHint));
		}
	}

	/**
	 * Result 0 shows the dialog_new_version layout, whose make_sure button dismisses it. Result 1
	 * shows a single-button message with the no-update strings. Any other value shows nothing.
	 */
	void showResultDialog(int result) {
		Context context = contextRef.get();
		if (context != null) {
			if (result==0) {
				Dialog dialog = new Dialog(context, R.style.Theme_dialog);
				LayoutInflater inflater = LayoutInflater.from(context);
				View view = inflater.inflate(R.layout.dialog_new_version, null);
				view.findViewById(R.id.make_sure).setOnClickListener(new DialogDismissListener(this, dialog));
				dialog.setContentView(view);
				dialog.show();
			} else if (result==1) {
				String title = context.getString(R.string.public_dialog_no_update_title);
				MessageDialog.Builder build = new MessageDialog.Builder(context);
				build.title(title).content(context.getString(R.string.public_dialog_no_update_get_error)).useSingleButton().show();
			}
		}
	}

	/**
	 * Does nothing once the weakly held context has been collected.
	 */
	void showForceUpdate(final Update update) {
		Context context = contextRef.get();
		if (context != null) {
			if (update != null) {
				update.getVersion();
			}

			if (update.getNoticeType() == Update.NoticeType.ForceUpdate) {
				new ForceUpdateListener(this, context);
			}
		}
	}

	public final void setListener(UpdateChecker.UpdateListener listener2) {
		this.listener = listener2;
	}

	public final void clearListener() {
		this.listener = null;
	}
	
	public static interface UpdateListener {
		public void onUpdateChecked(boolean flag);
	}

}
