package com.solvoza.jiangtan.business.statistics;

import android.util.Log;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;

import java.util.ArrayList;

final class OfflineLogCallback extends RequestCallback {
		
		final ArrayList tracks;

		OfflineLogCallback(final ArrayList tracks) {
			super();
			this.tracks = tracks;
		}

		@Override
		public final void onFailure(ApiResult apiResult) {
			
		}

		/**
		 * Deletes from the store exactly the logs that were reported. onFailure leaves them for the
		 * next upload.
		 */
		@Override
		public final void onResponse(ApiResult apiResult) {
			Log.d("ListenStatistics", "Success: uploadOfflineListenLogs Start 离线上传收听历史成功");
			PlayHistoryStore.getInstance().deleteListenLogs(tracks);
		}
	}
