/*
 * Callback for the version-check request. It turns the reply into calls on its UpdateChecker:
 * dialogs, the listener's boolean, and a "not_new_version" preference. notifyFlag is the
 * showingHint value given to checkUpdate.
 */
package com.solvoza.lib.util;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Update;
import com.solvoza.jiangtan.business.storage.AppSettings;

/**
 * Handles the update response through onResponse and onFailure. Every branch is skipped once the
 * checker was cancelled.
 */
final class UpdateRequestListener extends RequestCallback {
		final boolean notifyFlag;
		final UpdateChecker owner;
		
		UpdateRequestListener(UpdateChecker updateChecker, boolean notifyFlag) {
			owner = updateChecker;
			this.notifyFlag = notifyFlag;
		}

		@Override
		public final void onResponse(ApiResult paramApiResult) {
			if(!owner.cancelled){
				Update update = (Update) paramApiResult.getData();
				// Null data is the no-update case. The dialog, the listener call and the
				// preference write all happen only when notifyFlag is set.
				if (update == null) {
					if (notifyFlag) {
						owner.showResultDialog(1);
						
						if (owner.listener != null) {
							owner.listener.onUpdateChecked(false);
						}
						
						AppSettings.getDefaultPrefs().putBoolean("not_new_version", false).commit();
					}
				} else {
					if (owner.listener != null) {
						owner.listener.onUpdateChecked(true);
					}
					
					AppSettings.getDefaultPrefs().putBoolean("not_new_version", true).commit();

					// The key includes the version, so a "never show" choice applies to one
					// version only. Example: version "2.1" reads "never_show_update_dialog2.1".
					boolean neverShow = AppSettings.getPrefs("never_show_update_dialog")
							.getBoolean("never_show_update_dialog" + update.getVersion(), false);

					// When notifyFlag is set, showForceUpdate runs for any notice type. Otherwise
					// ShowDialog runs unless suppressed for this version, ForceUpdate always runs,
					// and other types show nothing.
					if (notifyFlag) {
						owner.showForceUpdate(update);
					} else if(update.getNoticeType() == Update.NoticeType.ShowDialog) {
							if (!neverShow) {
								owner.showForceUpdate(update);
							}
					} else if(update.getNoticeType() == Update.NoticeType.ForceUpdate) {
						owner.showForceUpdate(update);
					}
				}
			}
		}

		@Override
		public final void onFailure(ApiResult paramApiResult) {
			if(!owner.cancelled){
				// The failure dialog shows only when notifyFlag is set, but the listener and the
				// preference are updated either way.
				if (notifyFlag) {
					owner.showResultDialog(0);
				}
				if (owner.listener != null) {
					owner.listener.onUpdateChecked(false);
				}
				
				AppSettings.getDefaultPrefs().putBoolean("not_new_version", false).commit();
			}
		}
	}
