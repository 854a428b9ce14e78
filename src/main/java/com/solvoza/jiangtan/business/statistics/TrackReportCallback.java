/*
 * Receives the result of the live play-history request made by
 * StatisticsUtils.reportTrackProgress; a successful response is only logged.
 */
package com.solvoza.jiangtan.business.statistics;

import android.util.Log;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;

final class TrackReportCallback extends RequestCallback {
		
		/**
		 * This is the same varargs array given to reportTrackProgress, so on failure every
		 * non-null track in it is queued, not only the first one that was compared.
		 */
		final Track[] tracks;

		TrackReportCallback(final Track[] tracks) {
			super();
			this.tracks = tracks;
		}

		/**
		 * On failure, each non-null track is stored as a START log at the current time, so that
		 * uploadOfflineTracks sends it later.
		 */
		@Override
		public final void onFailure(ApiResult apiResult) {
			Log.d("ListenStatistics", "Failed: reportTrackCompleted 上传收听历史失败");
			Log.d("ListenStatistics", "Error Code:" + apiResult.getCode());
			Log.d("ListenStatistics", "Error Message:" + apiResult.getMessage());
			for (Track track : tracks) {
				if (track != null) {
					PlayHistoryStore.getInstance().addListenLog(track.getId(),
							PlayHistoryStore.ListenLogType.START, System.currentTimeMillis(),
							track.getHistorySeconds());
				}
			}
		}

		@Override
		public final void onResponse(ApiResult apiResult) {
			Log.d("ListenStatistics", "Success: reportTrackCompleted 上传收听历史成功");
		}
	}
