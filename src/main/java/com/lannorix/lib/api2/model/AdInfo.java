/*
 * Holds one advertisement's data, filled through setters, together with static counters shared by
 * every instance that decide when ads are shown. Callers raise playerConverTimes with
 * addPlayerConverTimes and set AD_AUDIO_PLAY_TIMES with setAdAudioPlayTimes, and the isNeed checks
 * then test those counts against the image or audio interval by modulo. isValid ties an instance
 * to the static positionTypePair table: the ad's type must be listed for the requested position
 * and the current time must fall between started_at and ended_at.
 */
package com.lannorix.lib.api2.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdInfo implements Serializable {
	/**
	 * Slot ids that isValid looks up as keys of positionTypePair; only some of them have an entry
	 * in that table.
	 */
	public static class Position {
		public static final int BOTTOM_CHANNEL = 6;
		public static final int BOTTOM_HISTORY = 8;
		public static final int BOTTOM_MAIN_PAGE = 9;
		public static final int BOTTOM_PLAYER = 7;
		public static final int BOTTOM_SERCHER = 5;
		public static final int MINIPLAYER_SINGLE_TEXT = 16;
		public static final int PLAYER_COVER = 3;
		public static final int PLAYER_NOTE = 2;
		public static final int PLAYER_PRE_AUDIO = 4;
		public static final int SINGLE_HOMEPAGE_ITEM1 = 17;
		public static final int SINGLE_HOMEPAGE_ITEM2 = 18;
		public static final int SINGLE_PLAYER_NOTE = 19;
		public static final int SINGLE_HISTORY_DOWNLOAD_NOTE = 20;
		public static final int SPLASH = 1;
		public static final int TABLE_SCREEN = 14;
		public static final int SINGLE_TABLE_SCREEN = 15;

		public Position() {
		}
	}

	/**
	 * The boxed Integer copies fill the Integer[] arrays in positionTypePair, where List.contains
	 * compares them by equals with the autoboxed getType() value.
	 */
	public static class Type {
		public static final Integer BAIDU_INTEGER = Integer.valueOf(2);
		public static final int LANNORIX = 1;
		public static final Integer LANNORIX_INTEGER = Integer.valueOf(1);
		public static final int BAIDU = 2;
	}

	/**
	 * Equals Integer.MAX_VALUE, and setAdAudioPlayTimes keeps the count below it, so under this
	 * default isNeedAudioAd is true only when the count is 0; the image default of 1 divides every
	 * count, so that check is always true.
	 */
	public static final int DEFAULT_AUDIO_AD_PLAY_INTERVAL = 2147483647;
	public static final int DEFAULT_IMAGE_AD_PLAY_INTERVAL = 1;

	// 重复播放广告音频的间隔
	private static int AUDIO_AD_PLAY_INTERVAL = DEFAULT_AUDIO_AD_PLAY_INTERVAL;
	// 音频广告播放的次数
	private static int AD_AUDIO_PLAY_TIMES = 0;
	// 插入图片广告的间隔
	private static int AD_IMAGE_PLAY_INTERVAL = DEFAULT_IMAGE_AD_PLAY_INTERVAL;
	// 播放器转换次数
	public static long playerConverTimes = 0;
	/**
	 * Track id the last ad was shown for; isNeedPlayerConver(int) returns false when asked about
	 * this same id.
	 */
	public static int lastShowAdTrackId = 0;
	/**
	 * Maps a Position id to the Type values allowed there, and isValid is its reader.
	 */
	private static final Map positionTypePair;

	static {
		// Double-brace initialisation: an anonymous HashMap subclass whose instance initializer
		// runs the puts below.
		positionTypePair = new HashMap<Integer, Integer[]>() {
			{
				put(Position.SPLASH, new Integer[] { Type.LANNORIX_INTEGER });
				put(Position.PLAYER_NOTE, new Integer[] { Type.LANNORIX_INTEGER });
				put(Position.PLAYER_COVER, new Integer[] { Type.LANNORIX_INTEGER });
				put(Position.PLAYER_PRE_AUDIO,
						new Integer[] { Type.LANNORIX_INTEGER });
				// Bottom and mini-player slots accept type 2 or type 1, while the splash and
				// player slots above accept only type 1.
				put(Position.BOTTOM_SERCHER, new Integer[] { Type.BAIDU_INTEGER, Type.LANNORIX_INTEGER });
				put(Position.BOTTOM_CHANNEL, new Integer[] { Type.BAIDU_INTEGER, Type.LANNORIX_INTEGER });
				put(Position.BOTTOM_PLAYER,	new Integer[] { Type.BAIDU_INTEGER, Type.LANNORIX_INTEGER });
				put(Position.BOTTOM_HISTORY, new Integer[] { Type.BAIDU_INTEGER, Type.LANNORIX_INTEGER });
				put(Position.BOTTOM_MAIN_PAGE, new Integer[] { Type.BAIDU_INTEGER, Type.LANNORIX_INTEGER });
				put(Position.MINIPLAYER_SINGLE_TEXT, new Integer[] { Type.BAIDU_INTEGER, Type.LANNORIX_INTEGER });
			}
		};
	}

	String click_url;
	String click_url_2;
	String ended_at;
	String exposure_url;
	String exposure_url_2;
	String firstImageUrl;
	String href;
	int id;
	private int image_height;
	private List<String> image_paths;
	private int image_width;
	String info;
	int interval;
	int is360;
	int show_duration;
	String started_at;
	String title;
	int type;

	public int getIs360() {
		return is360;
	}

	public void setIs360(int is360) {
		this.is360 = is360;
	}

	public static int getAudioAdPlayInterval() {
		return AUDIO_AD_PLAY_INTERVAL;
	}

	/**
	 * A zero is ignored, so the interval never becomes 0 and the unguarded modulo in both
	 * isNeedPlayerConver methods cannot divide by zero.
	 */
	public static void setAdImageInterval(int interval) {
		Log.d("setAdImagePlayTimes", String.valueOf(interval));
		if (interval != 0) {
			AD_IMAGE_PLAY_INTERVAL = interval;
		}
	}

	public static int getAdImagePlayInterval() {
		return AD_IMAGE_PLAY_INTERVAL;
	}

	/**
	 * Zero is ignored here too, keeping the audio interval non-zero.
	 */
	public static void setAudioAdPlayInterval(int interval) {
		if (interval != 0) {
			AUDIO_AD_PLAY_INTERVAL = interval;
		}
	}

	/**
	 * The bound stops the counter at Long.MAX_VALUE instead of wrapping to a negative value.
	 */
	public static void addPlayerConverTimes() {
		if (playerConverTimes < Long.MAX_VALUE)
			playerConverTimes += 1;
	}

	/**
	 * A count of 0 counts as a multiple here; with interval 3 this is true at counts 0, 3 and 6,
	 * provided the track differs from lastShowAdTrackId.
	 */
	public static boolean isNeedPlayerConver(int nowConverMP3Id) {
		if (nowConverMP3Id != lastShowAdTrackId
				&& playerConverTimes % AD_IMAGE_PLAY_INTERVAL == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Needs at least one conversion: with interval 2 it is true at counts 2 and 4 but false at 0.
	 */
	public static boolean isNeedPlayerConver() {
		if (playerConverTimes != 0
				&& playerConverTimes % AD_IMAGE_PLAY_INTERVAL == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Tests the audio play count, not playerConverTimes, against the image interval.
	 */
	public static boolean isNeedAdImage() {
		Log.d("needImagePlayTimes", AD_AUDIO_PLAY_TIMES + "#"
				+ AD_IMAGE_PLAY_INTERVAL);
		if (AD_IMAGE_PLAY_INTERVAL != 0
				&& AD_AUDIO_PLAY_TIMES % AD_IMAGE_PLAY_INTERVAL == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static synchronized int getAdAudioPlayTimes() {
		return AD_AUDIO_PLAY_TIMES;
	}

	/**
	 * Negative values leave the count unchanged, and Integer.MAX_VALUE resets it to 0, so the
	 * count stays within 0 to MAX_VALUE minus 1.
	 */
	public static synchronized void setAdAudioPlayTimes(int times) {
		Log.d("setAdAudioPlayTimes", String.valueOf(times));

		if (times >= 0) {
			if (times >= Integer.MAX_VALUE) {
				AD_AUDIO_PLAY_TIMES = 0;
			} else {
				AD_AUDIO_PLAY_TIMES = times;
			}
		}
	}

	public static boolean isNeedAudioAd() {
		Log.d("needAdAudioPlayTimes", AD_AUDIO_PLAY_TIMES + "#"
				+ AUDIO_AD_PLAY_INTERVAL);
		if (AUDIO_AD_PLAY_INTERVAL != 0
				&& AD_AUDIO_PLAY_TIMES % AUDIO_AD_PLAY_INTERVAL == 0) {
			return true;
		} else {
			return false;
		}
	}

	public String getHref() {
		return href;

	}

	public void setHref(String href) {
		this.href = href;
	}

	public List<String> getImage_paths() {
		return image_paths;
	}

	public void setImage_paths(List<String> image_paths) {
		this.image_paths = image_paths;
	}

	public int getImage_width() {
		return image_width;
	}

	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}

	public int getImage_height() {
		return image_height;
	}

	public void setImage_height(int image_height) {
		this.image_height = image_height;
	}

	public String getFirstImageUrl() {
		return firstImageUrl;
	}

	public void setFirstImageUrl(String firstImageUrl) {
		this.firstImageUrl = firstImageUrl;
	}

	public String getClick_url() {
		return click_url;
	}

	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}

	public String getExposure_url() {
		return exposure_url;
	}

	public void setExposure_url(String exposure_url) {
		this.exposure_url = exposure_url;
	}

	public String getSecond_click_url() {
		return click_url_2;
	}

	public void setSecond_click_url(String click_url_2) {
		this.click_url_2 = click_url_2;
	}

	public String getSecond_exposure_url() {
		return exposure_url_2;
	}

	public void setSecond_exposure_url(String exposure_url_2) {
		this.exposure_url_2 = exposure_url_2;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getStarted_at() {
		return started_at;
	}

	public void setStarted_at(String started_at) {
		this.started_at = started_at;
	}

	public String getEnded_at() {
		return ended_at;
	}

	public void setEnded_at(String ended_at) {
		this.ended_at = ended_at;
	}

	public int getShowDuration() {
		return show_duration;
	}

	public void setShow_duration(int show_duration) {
		this.show_duration = show_duration;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the shared map itself, so any change a caller makes to it alters what isValid
	 * accepts.
	 */
	public static Map getPositionTypePair() {
		return positionTypePair;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * Returns false when either date string is empty or fails to parse. A new SimpleDateFormat is
	 * built on each call instead of sharing one, since that class keeps parsing state.
	 */
	private boolean isNotExpired() {
		if (TextUtils.isEmpty(getStarted_at())
				|| TextUtils.isEmpty(getEnded_at()))
			return false;
		boolean notExpired = false;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date s;
		try {
			s = f.parse(getStarted_at());
			Date e = f.parse(getEnded_at());
			long now = System.currentTimeMillis();
			long s1 = s.getTime();
			long e1 = e.getTime();
			// Both bounds are inclusive, so a current time equal to the start or end still counts
			// as not expired.
			if (now >= s1 && now <= e1)
				notExpired = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return notExpired;
	}

	/**
	 * The cast needs the raw map value to be an Integer[]; the type test runs first and the date
	 * window is checked only if it passes.
	 */
	public boolean isValid(int position) {
		return Arrays.asList((Integer[]) positionTypePair.get(position))
				.contains(getType()) && isNotExpired();
	}
}
