/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player, not served; its native
 * FFmpeg player can't be had) over android.media.MediaPlayer. It really sets the data source,
 * prepares asynchronously, plays, pauses, stops, seeks, resets and releases, reports duration and
 * position in milliseconds, and calls the prepared, completion, buffering, error, info and
 * seek-complete listeners with itself as the player. ijkplayer's options (setOption), its log
 * level and the segment-resolving OnControlMessageListener are accepted; android.media.MediaPlayer
 * has no use for them. As in ijkplayer, asking a player that is not (or no longer) prepared for
 * its position, duration or playing state answers 0 / false instead of failing.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    /** Log level "info" (android.util.Log.INFO). */
    public static final int IJK_LOG_INFO = 4;
    /** Option categories. */
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final String TAG = "IjkMediaPlayer";

    /** Resolves the segments of a segmented source; accepted, not used by this stand-in. */
    public interface OnControlMessageListener {
        int onControlResolveSegmentCount();

        String onControlResolveSegmentUrl(int segment);

        String onControlResolveSegmentOfflineMrl(int segment);

        int onControlResolveSegmentDuration(int segment);
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private OnControlMessageListener controlMessageListener;

    public IjkMediaPlayer() {
    }

    public static void native_setLogLevel(int level) {
        Log.d(TAG, "log level " + level);
    }

    public void setOption(int category, String name, String value) {
        Log.d(TAG, "option " + category + " " + name + "=" + value);
    }

    public void setOption(int category, String name, long value) {
        Log.d(TAG, "option " + category + " " + name + "=" + value);
    }

    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    public void setWakeMode(Context context, int mode) {
        mediaPlayer.setWakeMode(context, mode);
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void seekTo(long msec) {
        mediaPlayer.seekTo((int) Math.max(0L, Math.min(msec, Integer.MAX_VALUE)));
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void release() {
        mediaPlayer.release();
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public long getCurrentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0L;
        }
    }

    public long getDuration() {
        try {
            return Math.max(0, mediaPlayer.getDuration());
        } catch (IllegalStateException e) {
            return 0L;
        }
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mediaPlayer.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        mediaPlayer.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        mediaPlayer.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        mediaPlayer.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnControlMessageListener(OnControlMessageListener listener) {
        this.controlMessageListener = listener;
    }
}
