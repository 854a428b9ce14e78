/*
 * Single playback engine over TrackPlayer, an IjkMediaPlayer that carries its track and two flags.
 * play builds a player for the playlist's current track through createPlayer, which starts
 * asynchronous preparation. While a player prepares, play only sets startWhenPrepared;
 * PreparedListener then calls play again, which may seek, starts playback and begins the
 * one-second ProgressTicker. The Completion, Error, Buffering and Prepared listeners, one set per
 * player, read and write this object's package-private fields.
 */
package com.solvoza.lib.player;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.lib.util.TrackFiles;

import java.io.File;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * <p>
 *  The {@link PlayerEngine} implementation
 * <p>
 *
 */
public final class PlayerEngineImpl implements PlayerEngine {

	/**
	 * Created lazily by getInstance. The Handler it makes binds to the looper of the thread that
	 * first calls getInstance, and ProgressTicker runs on that thread.
	 */
	private static PlayerEngineImpl instance = null;

	private boolean localPlayback = false;

	PlayerListener listener;

	TrackPlayer player;

	int playedSeconds = 0;
	int reportedSeconds = 0;

	/**
	 * lastTrackId and resumeSeconds drive the one-time resume seek in play; releasePlayer and the
	 * stream branch of pause reset both to 0 after a successful stop.
	 */
	private int lastTrackId;
	private int resumeSeconds;
	private Runnable progressTicker = new ProgressTicker(this);

	PlaybackQueue playlist = null;

	long lastFailTime = 0L;
	long failCount = 0L;

	Handler handler;

	Context context;

	private PlayerEngineImpl() {
		this.handler = new Handler();
	}

	public static PlayerEngineImpl getInstance() {
		if (instance == null) {
			instance = new PlayerEngineImpl();
		}
		return instance;
	}

	@Override
	public final void playPrevious() {
		// Does nothing with no playlist. At the last entry it only reports Edge.BOTTOM; otherwise
		// it steps with moveToNext and calls play, which builds a player for the new current
		// track.
		if (playlist != null) {
			if (playlist.isLast()) {
				if (this.listener != null) {
					listener.onEdgeReached(PlayerListener.Edge.BOTTOM);
				}
			} else {
				playlist.moveToNext();
				this.play();
			}
		}
	}

	@Override
	public final void setPlaylist(PlaybackQueue playlist) {
		this.playlist = playlist;
	}

	/**
	 * For a live stream the player is also stopped, reset and released after
	 * pausing, and lastTrackId and resumeSeconds are set to 0.
	 */
	@Override
	public final void pause() {

		if (player == null) {
			return;
		}
		// A player that is still preparing is only told not to start when ready, and no pause
		// event is sent.
		if (player.preparing) {
			player.startWhenPrepared = false;
		} else if (player.isPlaying()) {
			player.pause();
			if (this.listener != null) {
				listener.onTrackPause(player.track);
			}
			// Album type 4 is the same test isStreamMode uses; tearing the player down here means
			// the next play builds a new one through createPlayer.
			if (playlist != null && playlist.getAlbum() != null
					&& playlist.getAlbum().getAlbumType() == 4
					&& player != null) {
				try {
					player.stop();
					lastTrackId = 0;
					resumeSeconds = 0;
				} catch (IllegalStateException ise) {
					// Even on this early return, the finally block still resets, releases and
					// nulls the player; only the two resume fields keep their values.
					return;
				} finally {
					player.reset();
					player.release();
					player.track = null;
					player = null;
				}
			}
		}
	}

	@Override
	public final void play() {
		if (this.listener == null) {
			return;
		}
		if (playlist == null) {
			listener.onNoPlaylist(); // "no playlist."
			return;
		}

		// The track check compares references, so a different Track object with the same id still
		// rebuilds the player.
		if (player == null) {
			player = createPlayer(playlist.getCurrentTrack());
			Log.d("PlayerEngineImpl", "mCurrentMediaPlayer == null  == build" + playlist.getCurrentTrack());
		} else if (player.track != playlist.getCurrentTrack()) {
			// clean up old mCurrentMediaPlayer
			releasePlayer();
			player = createPlayer(playlist.getCurrentTrack());
			Log.d("PlayerEngineImpl", " cleanUp   ~~~  build" + playlist.getCurrentTrack());


		}

		if (player != null) {
			if (player.preparing) {
				Log.d("PlayerEngineImpl", "mCurrentMediaPlayer.preparing   == " + player.preparing);
				// PreparedListener checks this flag and calls play again once the source is ready.
				player.startWhenPrepared = true;
			} else {
				boolean playing = player.isPlaying();
				if (!playing) {
					Log.d("PlayerEngineImpl", "Player [playing] " + player.track.getTitle());
					Log.d("PlayerEngineImpl", "mCurrentMediaPlayer.start();");
					// The resume seek happens once per track: never in stream mode, only when
					// resumeSeconds is above 0 and the track id differs from lastTrackId. For
					// example, resumeSeconds 90 seeks to 90000 ms, and storing the id stops a
					// later play of the same track from seeking again.
					if (!(playlist != null && playlist.getAlbum() != null
							&& playlist.getAlbum().getAlbumType() == 4)
							&& resumeSeconds > 0 && (player.track.getId() != lastTrackId)) {
						final int millis = resumeSeconds * 1000;
						player.seekTo(millis);
					}
					lastTrackId = player.track.getId();
					// The int cast applies before the division, so 125700 ms becomes 125.
					playedSeconds = (int) player.getCurrentPosition() / 1000;
					// When canPlay is false the player stays unstarted, yet the ticker and
					// onTrackStart still run.
					if (listener.canPlay()) {
						player.start();
					}
					// Removing first keeps a single ticker chain on the handler, since each run
					// reposts itself.
					handler.removeCallbacks(progressTicker);
					handler.postDelayed(progressTicker, 1000);
					player.track.setListenTime(System.currentTimeMillis());
					listener.onTrackStart(player.track);

				}
			}
		}
	}

	@Override
	public final void playNext() {
		if (playlist != null) {
			// Mirror of playPrevious: at the first entry it reports Edge.TOP; otherwise it steps
			// with moveToPrevious and plays.
			if (playlist.isFirst()) {
				if (this.listener != null) {
					listener.onEdgeReached(PlayerListener.Edge.TOP);
				}
			} else {
				playlist.moveToPrevious();
				play();
			}
		}
	}

	@Override
	public final void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public final void stop() {
		// Update track info before stop player
		if (this.listener != null && player != null) {
			listener.onTrackStop(player.track);
		}
		releasePlayer();
	}

	@Override
	public final int getPlaybackSeconds() {
		return player == null ? 0 : ((int) player.getCurrentPosition() / 1000);
	}

	final void releasePlayer() {
		// release player
		if (player != null) {
			try {
				// If stop throws IllegalStateException, the catch returns but finally still runs,
				// so the player is released and nulled either way. lastTrackId and resumeSeconds
				// are zeroed only after a clean stop.
				player.stop();
				lastTrackId = 0;
				resumeSeconds = 0;
			} catch (IllegalStateException ise) {
				return;
			} finally {
				player.reset();
				player.release();
				player.track = null;
				player = null;
			}
		}
	}

	private TrackPlayer createPlayer(Track currentTrack) {

		TrackPlayer p = new TrackPlayer();
		// start-on-prepared set to 0 stops prepareAsync from starting playback, which leaves the
		// start to play.
		p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
		p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
		p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);

		// Every early return releases the TrackPlayer built above before returning null.
		if (playlist == null || currentTrack == null) {
			p.release();
			return null;
		}
		final Album album = playlist.getAlbum();
		if (album == null) {
			p.release();
			return null;
		}

		// A negative album id forces the track's album id negative as well, so 12 becomes -12 and
		// -5 stays -5. Otherwise the album's id, and its title when the track's is blank, are
		// copied onto the track.
		if (album.getId() < 0) {
			currentTrack.setAlbumId(0 - Math.abs(currentTrack.getAlbumId()));
		} else {
			currentTrack.setAlbumId(album.getId());
			if (FormatUtils.isBlank(currentTrack.getAlbumTitle())) {
				currentTrack.setAlbumTitle(album.getTitle());
			}
		}

		String source = null;

		// The first candidate file that exists, is a regular file and is non-empty wins and marks
		// playback as local; otherwise getTrackUrl16kbits supplies an online source.
		for (File f : TrackFiles.getCandidateFiles(currentTrack)) {
			if (f != null && f.exists() && f.isFile() && f.length() > 0) {
				source = f.getAbsolutePath();
				localPlayback = true;
				Log.d("PlayerEngineImpl", "playing local media.");
				break;
			}
		}
		//在线播放
		if (FormatUtils.isBlank(source)) {
			source = currentTrack.getTrackUrl16kbits();
			localPlayback = false;
			Log.d("PlayerEngineImpl", "playing online media.");
		}

		// With no source at all, the listener gets -1004 and playPrevious moves on. That call can
		// re-enter play and createPlayer for the next track before this player is released.
		if (FormatUtils.isBlank(source)) {
			if (this.listener != null) {
				listener.onPlayError(currentTrack, -1004, -1004);
				playPrevious();
			}
			p.release();
			return null;
		}
		if (source == null) {
			source = "";
		}

		AppLogger.logAll("build", (source));
		try {

			// Create and initialize mCurrentMediaPlayer
			p.setDataSource(source);
			p.setWakeMode(LannoRixApplication.getInstance(),
					PowerManager.PARTIAL_WAKE_LOCK);

			// Each listener is given this player, so callbacks from an older player still report
			// that player's own track.
			p.track = currentTrack;


			//设置监听
			p.setOnCompletionListener(new CompletionListener(this, p));

			p.setOnPreparedListener(new PreparedListener(this, p));

			p.setOnBufferingUpdateListener(new BufferingListener(this, p));

			p.setOnErrorListener(new ErrorListener(this, p));
			Log.i("PlayerEngineImpl", "Player [buffering] " + p.track.getTitle());
			if (listener != null) {
				listener.onBuffering();
			}

			if (listener != null) {
				listener.onTrackSwitch(playlist.getPreviousTrack(),
						playlist.getCurrentTrack());
			}

			// no auto start, so just calling prepare.
			if (listener.canPlay()) {
				// preparing is set before prepareAsync, so a play call made in between only flags
				// startWhenPrepared. When canPlay is false, the method falls through to release
				// and returns null.
				p.preparing = true;
				p.prepareAsync();
				return p;
			}

		} catch (IllegalArgumentException e) {
			// Argument and I/O failures report -1004 to the listener, while state and other
			// exceptions are only printed; every path ends in release and a null return.
			e.printStackTrace();
			if (listener != null) {
				listener.onPlayError(currentTrack, -1004, -1004);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onPlayError(currentTrack, -1004, -1004);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		p.release();
		return null;
	}

	@Override
	public final PlaybackQueue getPlaylist() {
		return playlist;
	}

	@Override
	public final boolean isPreparing() {
		return player == null ? false : player.preparing;
	}

	@Override
	public final boolean isPlaying() {
		if (player != null && !player.preparing) {
			Log.d("PlayerService","isplaying:" + player.isPlaying());
			return player.isPlaying();
		}
		return false;
	}

	/**
	 * Seek player forward by the given milliseconds
	 * 
	 */
	@Override
	public final void seekForward(int mills) {
		if (player != null) {
			player.seekTo(player.getCurrentPosition() + mills);
		}
	}

	@Override
	public final void setResumeSeconds(int seconds) {
		resumeSeconds = seconds;
	}

	@Override
	public final void seekBackward(int mills) {
		if (player != null) {
			player.seekTo(player.getCurrentPosition() - mills);
		}
	}

	@Override
	public final void seekTo(int position) {
		if (player != null) {
			player.seekTo(position);
		}
	}

	@Override
	public final boolean isPlayerReady() {
		return this.player != null;
	}

	@Override
	public final boolean isLocalPlayback() {
		return localPlayback;
	}

	@Override
	public final boolean isStreamMode() {
		return playlist != null
				&& playlist.getAlbum() != null
				&& playlist.getAlbum().getAlbumType() == 4;
	}

	@Override
	public final int getPlayMode() {
		return playlist == null ? 0 : playlist.getPlayMode();
	}

	@Override
	public final int getDuration() {
		// Returns 0 unless the player is actively playing; otherwise it returns the length in
		// whole seconds.
		return player != null && player.isPlaying() ? //
				(int) player.getDuration()
				/ 1000 : 0;
	}

	@Override
	public final void setContext(Context context) {
		this.context = context;
	}

	final class TrackPlayer extends IjkMediaPlayer {
		public Track track;
		/**
		 * preparing starts true and is cleared by PreparedListener; startWhenPrepared asks that
		 * listener to call play once the player is ready.
		 */
		public boolean preparing = true;
		public boolean startWhenPrepared = false;

		private TrackPlayer() {
			super();
		}

	}

}
