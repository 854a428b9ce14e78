/*
 * Big floating player panel. It inflates the panel layout, wires the buttons and seek bar, and
 * registers itself as a player listener, so playback callbacks refresh the titles, cover, times
 * and progress. Clicks go to SettingClickListener, which reaches back into the package-visible
 * context, player and playPauseButton fields. A HomeWatcher thread tails logcat; when it sees a
 * HOME intent it messages CloseHandler, which swaps this panel for the small window.
 * closeFloatWindow and the watcher share the volatile running flag and watcherProcess, and
 * clearing the flag and killing the process is what ends the thread.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils.StatEvent;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.player.PlayerListener;
import com.solvoza.lib.util.MemoryFloatWindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 悬浮播放器的实现
 */
public final class FloatSettingView extends LinearLayout implements SeekBar.OnSeekBarChangeListener, PlayerListener {
	/**
	 * 记录大悬浮窗的宽度
	 */
	public static int bigWidth;

	/**
	 * 记录大悬浮窗的高度
	 */
	public static int bigHeight;

	/**
	 * 进度条
	 */
	private SeekBar progressBar;

	/**
	 * 设置按钮
	 */
	private ImageButton settingButton;

	/**
	 * 专辑封面图片
	 */
	private ImageView albumImage;

	/**
	 * 播放开始时间
	 */
	private TextView startText;

	/**
	 * 播放结束时间
	 */
	private TextView endText;

	/**
	 * 节目信息电台名称
	 */
	private TextView albumTitle;

	/**
	 * 节目信息节目名称
	 */
	private TextView trackTitle;

	/**
	 * 播放下一首按钮
	 */
	private ImageButton nextButton;

	/**
	 * 播放前一首按钮
	 */
	private ImageButton prevButton;

	/**
	 * 播放暂停按钮
	 */
	ImageButton playPauseButton;

	/**
	 * 收到返回桌面的消息时关闭悬浮窗
	 */
	private Handler handler = new CloseHandler(this);

	/**
	 * 按钮点击监听事件
	 */
	private OnClickListener clickListener = new SettingClickListener(this);
	/**
	 * Written by both the UI thread and the watcher thread, so it is volatile and a false written
	 * by one is seen by the other's loop. Nothing sets it back to true, so once cleared this
	 * panel's watcher cannot run again.
	 */
	private volatile boolean running = true;

	/**
	 * 当前监听中的 logcat 进程
	 */
	private volatile Process watcherProcess;

	/**
	 * 上下文钩子
	 */
	Context context;

	private LannoRixApplication app;
	
	/**
	 * Package-visible so SettingClickListener can drive playback. It may be null, and every use in
	 * this panel and its click listener checks for that.
	 */
	PlayerEngine player;

	public FloatSettingView(Context context) {
		super(context);
		this.context = context;
		app = LannoRixApplication.getInstance();
		player = app.getPlayerController();
		LayoutInflater.from(context).inflate(R.layout.activity_float_setting,
				this);
		// bigWidth and bigHeight are static, so the most recently built panel overwrites them;
		// they come from the root layout's declared params.
		View view = findViewById(R.id.big_window_layout);
		bigWidth = view.getLayoutParams().width;
		bigHeight = view.getLayoutParams().height;
		progressBar = (SeekBar) findViewById(R.id.progress_bar);
		settingButton = (ImageButton) findViewById(R.id.setting_button);
		albumImage = (ImageView) findViewById(R.id.album_image);
		startText = (TextView) findViewById(R.id.startText);
		endText = (TextView) findViewById(R.id.endText);
		albumTitle = (TextView) findViewById(R.id.album_title);
		trackTitle = (TextView) findViewById(R.id.track_title);
		nextButton = (ImageButton) findViewById(R.id.dt_win_next);
		prevButton = (ImageButton) findViewById(R.id.dt_win_play_pre);
		playPauseButton = (ImageButton) findViewById(R.id.dt_win_play_pause);
		View topLayout = findViewById(R.id.top_layout);
		View bottomLayout = findViewById(R.id.bottom_layout);
		topLayout.setOnClickListener(clickListener);
		bottomLayout.setOnClickListener(clickListener);
		albumImage.setOnClickListener(clickListener);
		progressBar.setOnSeekBarChangeListener(this);
		nextButton.setOnClickListener(clickListener);
		prevButton.setOnClickListener(clickListener);
		playPauseButton.setOnClickListener(clickListener);
		settingButton.setOnClickListener(clickListener);
		// The panel becomes the player's direct listener here and is also added to the
		// application's listener list at the end of the constructor.
		if (player != null) {
			player.setListener(this);
		}
		refreshDisplay();
		this.setFocusableInTouchMode(true);
		// No playback callback has fired yet, so the play or pause icon is taken from the player's
		// current state.
		if(player != null && player.isPlaying()){
			playPauseButton.setImageResource(R.drawable.ic_float_pause_normal);
		}else{
			playPauseButton.setImageResource(R.drawable.ic_float_play_normal);
		}
		new HomeWatcher().start();
		// This is removed again only in closeFloatWindow.
		LannoRixApplication.getInstance().addPlayerListener(this);
	}

	/**
	 * Stops the watcher, unregisters from the application, hides the big window and shows the
	 * small one again.
	 */
	final void closeFloatWindow() {
		// The flag is cleared before the process is destroyed. When readLine then returns, both
		// watcher loops see false and the thread ends instead of starting a new logcat.
		running = false;
		// The field is read once into a local because the watcher thread may replace it at any
		// moment.
		Process p = watcherProcess;
		if (p != null) {
			p.destroy();
		}
		LannoRixApplication.getInstance().removePlayerListener(this);
		MemoryFloatWindow.hideOverlay(context);
		MemoryFloatWindow.showMemoryView(context);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back closes the panel. setFocusableInTouchMode in the constructor lets the panel receive
		// key events.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeFloatWindow();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * HomeWatcher负责监听跳转到home界面的事件
	 */
	private final class HomeWatcher extends Thread {

		@Override
		public void run() {
			// The outer loop starts a fresh logcat whenever the stream ends or an exception is
			// thrown while running is still true.
			while (running) {
				Process process = null;
				BufferedReader bufferedReader = null;
				try {
					// The filter keeps ActivityManager messages at info level and silences every
					// other tag.
					process = Runtime.getRuntime().exec(
							new String[] { "logcat", "ActivityManager:I *:S" });
					// The process is published so closeFloatWindow can destroy it and unblock the
					// readLine below.
					watcherProcess = process;
					bufferedReader = new BufferedReader(
							new InputStreamReader(process.getInputStream()));
					String line = null;
					while (running && (line = bufferedReader.readLine()) != null) {
						// A match must start after the first character of the line. running is
						// cleared before messaging so that both loops exit after the break.
						if (line.indexOf("android.intent.category.HOME") > 0) {
							running = false;
							Message message = handler.obtainMessage();
							handler.sendMessage(message);
							// logcat -c clears the log buffer so the same HOME line is not read
							// again by a later watcher. The call waits for the clear to finish
							// before destroying its process.
							Process clear = Runtime.getRuntime().exec("logcat -c");
							clear.waitFor();
							clear.destroy();
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// This runs on every path, so each logcat started by this loop is destroyed
					// before the next one begins.
					if (bufferedReader != null) {
						try {
							bufferedReader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (process != null) {
						process.destroy();
					}
				}
			}

		}

	}

	@Override
	public final void onTrackStart(Track track) {

	}

	@Override
	public final void onPositionUpdate(Track track, int position_seconds) {
		if (player != null) {
			PlaybackQueue playList = player.getPlaylist();
			Track t = null;
			if (playList != null) {
				t = playList.getCurrentTrack();
			}
			// totalSeconds defaults to 1 when there is no track, and a parsed duration of 0 is
			// forced to 1, so the division below never divides by zero.
			long totalSeconds = 1;
			if (t != null) {
				totalSeconds = FormatUtils.parseDurationSeconds(t.getDuration());
				endText.setText(t.getDuration());
				if (totalSeconds == 0)
					totalSeconds = 1;
			}
			// The result is an integer percent computed on longs. For example, 45 s into a 180 s
			// track gives 45*100/180 = 25, and the Float only wraps that truncated value.
			Float f = Float
					.valueOf(position_seconds * 100 / totalSeconds);
			progressBar.setProgress(f.intValue());
			startText.setText(FormatUtils.formatMinuteSecond(position_seconds));
		}
	}

	@Override
	public final void onTrackStop(Track track) {
		playPauseButton.setImageResource(R.drawable.ic_float_play_normal);
		progressBar.setProgress(0);
		startText.setText("00:00");
	}

	@Override
	public final boolean canPlay() {
		// This callback is used only to refresh the display; it always answers false.
		refreshDisplay();
		return false;
	}

	@Override
	public final void onBuffering() {

	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// setProgress calls from onPositionUpdate also reach this callback but with fromUser
		// false, so only user drags cause a seek.
		if (fromUser && player != null) {
			
			Track t = null;
			PlaybackQueue playList = player.getPlaylist();
			if (playList != null) {
				t = playList.getCurrentTrack();
			}
			if (t != null) {
				int totalSeconds = FormatUtils.parseDurationSeconds(t.getDuration());
				if (totalSeconds == 0) {
					totalSeconds = 1;
				}
				// The bar holds percents, so progress*10*totalSeconds equals progress/100 of the
				// length times 1000. For example, 50 on a 200 s track gives 100000.
				int seekTo = progress * 10 * totalSeconds;
				player.seekTo(seekTo);
				StatisticsUtils.logEvent(context, StatEvent.FloatWindow,
						"onProgressChanged");

			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onTrackPause(Track track) {
		playPauseButton.setImageResource(R.drawable.ic_float_play_normal);
	}

	@Override
	public final void onTrackSwitch(Track previousTrack, Track currentTrack) {
		refreshDisplay();
	}

	@Override
	public final void onTrackFinish(Track track) {

	}

	/**
	 * Reads the playlist's album and current track and fills the start time, track title, end
	 * time, album title and cover. Each part is skipped when its source is null, which leaves the
	 * earlier text in place.
	 */
	private void refreshDisplay() {
		Album album = null;
		Track t = null;
		if (player != null) {
			PlaybackQueue playList = player.getPlaylist();
			startText.setText(FormatUtils.formatMinuteSecond(player
					.getPlaybackSeconds()));
			if (playList != null) {
				album = playList.getAlbum();
				t = playList.getCurrentTrack();
			}
			if (t != null) {
				trackTitle.setText(t.getTitle());
				endText.setText(t.getDuration());
			}
			if (album != null) {
				albumTitle.setText(album.getTitle());
				// A blank album image URL falls back to the share image URL; if both are blank, no
				// cover is loaded.
				String imageUrl = album.getImageUrl();
				if (FormatUtils.isBlank(imageUrl)) {
					imageUrl = album.getShareImageUrl();
				}
				if (FormatUtils.isBlank(imageUrl)) {
				}
				if (!FormatUtils.isBlank(imageUrl)) {
					ImageLoader.displayImage(imageUrl, (ImageView) findViewById(R.id.album_image), ImageOptions.getThumbOptions());
				}
			}
		}
	}

	
	@Override
	public final void onPlayError(Track track, int errorCode, int errorSource) {
		
	}

	@Override
	public final void onNoPlaylist() {
		
	}

	@Override
	public final void onAlbumSwitch(Track previousTrack, Album currentAlbum) {
		
	}

	@Override
	public final void onTrackPrepared(Track track) {
		
	}

	@Override
	public final void onBufferUpdate(Track track, int percent) {
		// The buffered percent is shown as secondary progress on the same 0 to 100 scale as the
		// playback percent.
		if (player != null) {
			progressBar.setSecondaryProgress(percent);
		}
	}

	@Override
	public final void onEdgeReached(com.solvoza.lib.player.PlayerListener.Edge edge) {
		
	}
}
