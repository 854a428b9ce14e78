/*
 * Sends play history and analytics events. Play progress goes to the API client when a context is
 * present, and TrackReportCallback queues it into PlayHistoryStore on failure; without a context
 * it is queued directly. uploadOfflineTracks later sends everything queued, and OfflineLogCallback
 * deletes those logs once the server answers. Event logging forwards a name and one parameter to
 * two analytics services.
 */
package com.solvoza.jiangtan.business.statistics;

import android.content.Context;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.lib.ApiConfigImpl;
import com.umeng.a.b_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class StatisticsUtils {
	
	// 上报到统计服务的事件名
	public static enum StatEvent {
		
		TabBar,
		ActionBar,
		RecommendPage,
		ChannelPage,
		ChannelPageTo,
		DownloadPage,
		UserCenterPage,
		SettingPage,
		RecommendPageItemClick,
		RecommendPageSeeMore,
		UserCenterPageLogin,
		PlayerPage,
		AlbumTrackListPage,
		SearchPage,
		Notification,
		FloatWindow,
		FeedItemClick,
		ChannelItemClick,
		ChannelEdit,
		TopRank,
		LoginRegiser,
		MiniPlayer,
		Player,
		PodcasterHomePage,
		Podcast,
		ClickPush,
		ReceivePush,
		Classify,
		Henan,
		FindingPage,
		SubChannel
	}
	
	/**
	 * Synchronized on the class, so calls read the queue and start their request one at a time; an
	 * empty queue sends nothing.
	 */
	public static synchronized void uploadOfflineTracks(final Context context) {
		ArrayList<Track> tracks = PlayHistoryStore.getInstance().getListenLogs();
		
		if (tracks.size() > 0) {
			ApiConfigImpl.getClient().reportPlayHistory(context, tracks, new OfflineLogCallback(tracks));
		}
	}
	
	public static  void reportTrackProgress(final Context context, final Track ... tracks) {
		if (context != null) {
			Log.d("ListenStatistics", "进入上报");
			List<Track> trackList = Arrays.asList(tracks);
			// At least one track is required: with an empty array, get(0) here or tracks[0] below
			// throws.
			Track currentTrack = trackList.get(0);
			// 播放历史采集位置变化，直接上报该条播放历史的id，历史位置信息
			Track lastHistory = AppSettings.getInstance().loadHistoryPosition();
			// Only the first track's position is compared with the saved one, e.g. saved 120 and
			// current 150 sends the whole list, while 120 and 120 sends nothing.
			if (currentTrack.getHistorySeconds() != lastHistory.getHistorySeconds()) {
				ApiConfigImpl.getClient().reportPlayHistory(context, trackList, new TrackReportCallback(tracks));
			}
			
			// The position is saved whether or not a report was sent, so the next call compares
			// against it.
			AppSettings.getInstance().saveHistoryPosition(currentTrack);
			
		} else {
			// The loop runs for index 0 only, so just the first track is queued, as a START log
			// stamped with the current time.
			for (int index = 0; index <= 0; index ++) {
				Track track = tracks[index];
				if (track != null) {
					PlayHistoryStore.getInstance().addListenLog(track.getId(), PlayHistoryStore.ListenLogType.START, System.currentTimeMillis(), track.getHistorySeconds());
				}
			}
		}
	}
	
	public static void reportDeviceEvent(final String eventName, Context context) {
		// The list holds the date as yyyyMMdd first, then the time as HHmmss, then channel and
		// version name.
		SimpleDateFormat df1 = new SimpleDateFormat("HHmmss"); 
		SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		ArrayList<String> strings = new ArrayList<String>();
		strings.add("" + df2.format(date));
		strings.add("" + df1.format(date));
		strings.add(DeviceInfo.getChannel(context));
		strings.add(DeviceInfo.getBaseVersionName(context));
		
		// eventName is passed twice, as both the first and second name arguments.
		EventTracker.logEvent(context, eventName, eventName, strings);
	}
	
	public static void logEvent(Context context, StatEvent event, String param) {
		HashMap<String, String> param2 = new HashMap<String, String>();
		// param goes under the key EventParam in the map and as the plain label in the StatService
		// call.
		param2.put("EventParam", param);
		
		// 友盟统计
		b_2.a(context, event.toString(), param2);
		
		// 百度统计
		StatService.onEvent(context, event.toString(), param);
	}
	
	public static void logEventWithParam(Context context, String category, String event, String param) {
		HashMap<String, String> param2 = new HashMap<String, String>();
		param2.put("EventParam", param);
		
		// 友盟统计
		b_2.a(context, category + "——" + event, param2);
		
		// 百度统计
		StatService.onEvent(context, category.toString(), event + "——" + param);
	}
}
