/*
 * Wraps one IjkMediaPlayer at a time behind PlaybackState2, tracking a state value, the current
 * MediaItem and an app callback. load() hands any previous player to a release pool, builds a new
 * one wired to the listener objects, and prepares it asynchronously. Those listeners read and
 * write this class's package-private fields to start playback and to report completion, errors and
 * seeks. A ProgressTicker posted on the Handler reports the position each second, recreates the
 * player on a first stall and stops playback on a repeated one.
 */
package com.solvoza.dplayer;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class DMediaPlayer implements PlaybackState2 {
	private Context context;
	IjkMediaPlayer player;
	PlaybackCallback callback;
	MediaItem currentItem;
	/**
	 * Holds a PlaybackStateKind value: load() sets PREPARING, PreparedListener sets PLAYING or
	 * PAUSED, and CompletionListener sets STOPPED.
	 */
	int state;
	ProgressTicker progressTicker = new ProgressTicker();
	/**
	 * Created without a Looper, so it binds to the constructing thread's looper, and ticker runs
	 * happen on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Counts consecutive ticks where the position did not move; reaching 10 triggers a restart.
	 */
	private long stallCount = 0;
	/**
	 * Counts stall restarts since playback last advanced; a stall that brings it to 2 stops
	 * playback.
	 */
	private int stallRetries = 0;
	/**
	 * True from load() or a restart until PreparedListener starts the player; while it is true,
	 * position changes do not reset stallRetries.
	 */
	boolean pendingStart = true;
	/**
	 * Read by PreparedListener, which reports PLAYING only while this is false; load() and
	 * SeekListener clear it.
	 */
	boolean seeking = false;
	/**
	 * When false, PreparedListener leaves a prepared player paused instead of starting it.
	 */
	boolean autoPlay;
	private ExecutorService releaseExecutor;
	private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnSeekCompleteListener seekListener;

	/**
	 * These listener objects are created once and shared by every player that createPlayer builds.
	 */
	public DMediaPlayer(Context context) {
		this.context = context;
		this.preparedListener = new PreparedListener(this);
        this.completionListener = new CompletionListener(this);
        this.bufferingListener = new BufferingListener(this);
        this.errorListener = new ErrorListener(this);
        this.seekListener = new SeekListener(this);
		this.currentItem = null;
		this.state = PlaybackStateKind.STOPPED;
		this.autoPlay = true; // default autoplay is true
		this.releaseExecutor = Executors.newCachedThreadPool();
	}

	@Override
    protected final void finalize() throws Throwable {
    	super.finalize();
    	Log.d("dddd", "DMediaPlayer finalize");
    }
	/**
	 * Returns 0 when no player exists, for example after stop() or a failed load().
	 */
	@Override
	public final long getDuration() {
		return null != this.player ? this.player.getDuration() : 0;
	}

	@Override
	public final int getState() {
		return this.state;
	}

	@Override
	public final MediaItem getCurrentItem() {
		return this.currentItem;
	}

	/**
	 * Throws on a null item. If building the new player fails, the state becomes STOPPED and
	 * currentItem keeps its previous value. Otherwise the item, the PREPARING state and the flags
	 * are set before prepareAsync, so PreparedListener sees them.
	 */
	@Override
	public final void load(MediaItem item) {
		if (null == item) {
			throw new IllegalArgumentException("need playable, but the param is null");
		}

		// The flag also turns any later post of the ticker into a no-op until something clears it;
		// removeCallbacks drops runs that are already queued.
		this.progressTicker.setCancelled(true);  // stop the progress ticker
		this.handler.removeCallbacks(this.progressTicker);
		releasePlayer(this.player);  // release the previous player
		// Cleared first so that a failed createPlayer leaves no reference to the released player.
		this.player = null;
        try {
            this.player = createPlayer(item.url);  // create the player
        } catch (IOException e1) {
            e1.printStackTrace();
            this.state = PlaybackStateKind.STOPPED;
            return;
        }
		this.currentItem = item;
		this.state = PlaybackStateKind.PREPARING;  // set the state is PREPARING
		this.seeking = false;
		this.pendingStart = true;
		this.player.prepareAsync();  // prepare content
		if (null != this.callback) { 
			this.callback.onPreparing();
		}
	}

	/**
	 * Does nothing without an item or while preparing. From PAUSED or PLAYING it resumes the
	 * existing player; from STOPPED it reloads the current item.
	 */
	@Override
	public final void play() {
		
		if ( null == this.currentItem || this.state == PlaybackStateKind.PREPARING) {
			return;
		}
		
		if (this.state == PlaybackStateKind.PAUSED || this.state == PlaybackStateKind.PLAYING) { // resume the playback
			// A resumable item with a saved position seeks there, and SeekListener re-enables the
			// ticker afterwards; at position 0 the ticker is re-enabled directly.
			if (this.currentItem.resumable) {  // seek to old position
				if (this.currentItem.position > 0) {
					this.player.seekTo(this.currentItem.position);
				} else {
					this.progressTicker.setCancelled(false);
					this.handler.postDelayed(this.progressTicker, 1000);
				}
			}			
			this.player.start();
			// Removes every pending message, including the post just made above, so a single tick
			// chain starts 200 ms from now.
			this.handler.removeCallbacksAndMessages(null);
			this.handler.postDelayed(this.progressTicker, 200);
			this.state = PlaybackStateKind.PLAYING;
			if (null != this.callback) {
				this.callback.onPlaying();
			}
		} else if (this.state == PlaybackStateKind.STOPPED) {
			// After stop() the item is still set, so it is reloaded and PreparedListener seeks
			// back to its saved position.
			load(this.currentItem);
		}
	}

	/**
	 * Does nothing when already STOPPED. Otherwise it drops queued ticks, releases the player and
	 * keeps currentItem for a later play().
	 */
	@Override
	public final void stop() {
		if (this.state != PlaybackStateKind.STOPPED) {
			this.handler.removeCallbacksAndMessages(null);
			releasePlayer(this.player);
			this.player = null;
			this.state = PlaybackStateKind.STOPPED;
		}
	}

	/**
	 * Ignored without a player or an item. The target is stored as the item's position, so a stall
	 * restart or reload returns there. The ticker stays cancelled until SeekListener re-enables
	 * it.
	 */
	@Override
	public final void seekTo(long ms) {
		if ( null == this.player || null == this.currentItem) {
			return;
		}
		
		this.handler.removeCallbacksAndMessages(null);
		this.progressTicker.setCancelled(true);
		this.currentItem.position = ms;
		this.player.seekTo(ms);
		
		if (null != this.callback) {
			this.callback.onSeeking();
		}
	}

	/**
	 * From PLAYING it pauses the native player and reports onPaused. From PREPARING it only
	 * records PAUSED, which makes PreparedListener skip starting playback.
	 */
	@Override
	public final void pause() {
		if (this.state != PlaybackStateKind.STOPPED) {
			this.handler.removeCallbacksAndMessages(null);
			
			if (this.state == PlaybackStateKind.PLAYING) {
				this.player.pause();
				if (null != this.callback) {
					this.callback.onPaused();
				}
			}	
			
			this.state = PlaybackStateKind.PAUSED;	
		}
	}

	@Override
	public final void setAutoPlay(boolean value) {
		this.autoPlay = value;
	}

	@Override
	public final boolean isAutoPlay() {
		return this.autoPlay;
	}

	@Override
	public final void setCallback(PlaybackCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * If setDataSource throws, the new player is released before the exception is rethrown, so the
	 * caller gets either a configured player or an exception.
	 */
	private IjkMediaPlayer createPlayer(String url) throws IOException {
		IjkMediaPlayer player = new IjkMediaPlayer();
		// With start-on-prepared at 0, PreparedListener is what calls start().
		player.setOption(4, "start-on-prepared", 0);
		player.setOption(4, "mediacodec", 1);
		player.setOption(1, "reconnect", 1L);
		player.setOption(4, "analyzeduration", "2000000");
		player.setOption(2, "skip_loop_filter", 0);
		player.setOption(2, "fflags", "nobuffer");
		try {
			player.setDataSource(url);
		} catch (IOException | RuntimeException e) {
			player.release();
			throw e;
		}
		player.setWakeMode(this.context, PowerManager.PARTIAL_WAKE_LOCK);
		// This is a static call, so it sets the library's native log level for the whole process.
		IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_INFO);
		player.setOnCompletionListener(this.completionListener);
		player.setOnPreparedListener(this.preparedListener);
		player.setOnBufferingUpdateListener(this.bufferingListener);
		player.setOnErrorListener(this.errorListener);
		player.setOnInfoListener(new InfoListener(this));
		player.setOnSeekCompleteListener(this.seekListener);
		player.setOnControlMessageListener(new ControlListener(this));
		
		return player;
	}
	
	/**
	 * Does nothing for null. stop() runs on the calling thread, while detaching, reset and release
	 * run on the pool.
	 */
	private void releasePlayer(IjkMediaPlayer player) {
		if (null != player) {
			player.stop();
			PlayerReleaser releaser = new PlayerReleaser(player);
			this.releaseExecutor.submit(releaser);
		}
	}
	
	// Detaches the listeners and releases a player off the calling thread.
	final class PlayerReleaser implements Runnable {
		IjkMediaPlayer player;

		public PlayerReleaser(IjkMediaPlayer player) {
			this.player = player;
		}

		@Override
		public final void run() {
			if (null != this.player) {
				// Listeners are detached first so the old player can no longer change the owner's
				// fields, which may already belong to a new player.
				this.player.setOnCompletionListener(null);
				this.player.setOnPreparedListener(null);
				this.player.setOnBufferingUpdateListener(null);
				this.player.setOnErrorListener(null);
				this.player.setOnInfoListener(null);
				this.player.setOnSeekCompleteListener(null);
				this.player.setOnControlMessageListener(null);
				this.player.reset();
				this.player.release();
			}
		}

	}
	
	// Reports the playback position every second and restarts a stalled player.
	final class ProgressTicker implements Runnable {
		/**
		 * When true, run() does nothing and does not repost itself, which ends the tick chain.
		 */
		private boolean cancelled;

		public final void setCancelled(boolean value) {
			this.cancelled = value;
		}

		@Override
		public final void run() {
			if (!this.cancelled) {
				final long curPos = DMediaPlayer.this.player.getCurrentPosition();
				if (null != DMediaPlayer.this.callback && null != DMediaPlayer.this.currentItem) {
					// check current position if has stalled
					if (DMediaPlayer.this.currentItem.position == curPos && !this.cancelled) {
						DMediaPlayer.this.stallCount++;
					} else {
						DMediaPlayer.this.stallCount = 0;
						// During a pending start, movement clears stallCount but keeps
						// stallRetries, so a restarted player that never advances after starting
						// is not restarted again.
						if (!DMediaPlayer.this.pendingStart) {
							DMediaPlayer.this.stallRetries = 0;
						}
					}
					DMediaPlayer.this.currentItem.position = curPos;
					DMediaPlayer.this.callback.onProgress(DMediaPlayer.this.currentItem, curPos);
					
					// Fires when ten one-second ticks in a row show no movement (about 10 s).
					if (DMediaPlayer.this.stallCount == 10) {
						DMediaPlayer.this.stallCount = 0;
						DMediaPlayer.this.stallRetries++;
						
						// For example, the first stall raises stallRetries to 1, below 2, so the
						// player is recreated. If no movement resets it after that player starts,
						// the next stall makes it 2 and playback stops.
						if (DMediaPlayer.this.stallRetries < 2) {
							// recreate the player
							DMediaPlayer.this.releasePlayer(DMediaPlayer.this.player);
							try {
                                // Forcing resumable and autoPlay on makes PreparedListener seek
                                // back to the last reported position and start playing.
                                DMediaPlayer.this.player = createPlayer(DMediaPlayer.this.currentItem.url);
								DMediaPlayer.this.pendingStart = true;
								DMediaPlayer.this.currentItem.resumable = true;
								DMediaPlayer.this.autoPlay = true;
								DMediaPlayer.this.player.prepareAsync();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                // Nulling the player first makes stop()'s releasePlayer call a
                                // no-op, so the old player is not released twice.
                                DMediaPlayer.this.player = null;
                                DMediaPlayer.this.stop();
                                return;
                            }
                        } else {
							DMediaPlayer.this.stallRetries = 0;
							// pause() reports onPaused when playing, then stop() releases the
							// player; returning skips the repost, which ends ticking.
							DMediaPlayer.this.pause();
							DMediaPlayer.this.stop();
							return;
						}
					} 
				}
				// Reposts itself every second until cancelled or playback is stopped above.
				DMediaPlayer.this.handler.postDelayed(this, 1000);
			}
		}

	}

}
