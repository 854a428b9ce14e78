/*
 * Player listener that gates playback and fans out player events. canPlay blocks playback when the
 * play mode and network type match the prompt case and mobile play is not yet enabled. In that
 * case it shows a confirmation dialog, or a toast if it lacks overlay permission. Every other
 * callback passes its arguments unchanged to each non-null listener in the application's
 * playerListeners, in iteration order.
 */
package com.solvoza.jiangtan;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.common.widget.MessageDialog;
import com.solvoza.lib.player.PlayerListener;

final class PlaybackListenerDispatcher implements PlayerListener{
	private final LannoRixApplication si;
	PlaybackListenerDispatcher(LannoRixApplication si){
		this.si = si;
	}
	@Override
	public boolean canPlay(){
		boolean canPlay = true;
		Context context = si;
		// A missing playlist counts as play mode 0, which is one of the modes that can trigger the
		// prompt.
		PlaybackQueue queue = (si.playerDelegate).getPlaylist();
		int playmode = queue==null?0:queue.getPlayMode();
		// 移动网络下且未允许移动网络播放时，先弹窗确认
		if ((playmode == 2 || playmode == 0) && (si.getNetworkType() == 3 || si.getNetworkType() == 2) && !LannoRixApplication.isMobilePlayEnabled()) {
			MessageDialog.Builder builder = new MessageDialog.Builder(context);
			// OK is wired to PlayDialogClickListener, which enables mobile play and toggles
			// playback; no cancel listener is set here.
			builder.title(context.getString(R.string.public_hint)).content(context.getString(R.string.public_play_dialog_content)).okText(context.getString(R.string.public_play_dialog_play)).cancelText(context.getString(R.string.public_cancel)).okListener(new PlayDialogClickListener(this));
			Dialog dialog = builder.build();
			// Without an overlay window type, a dialog on a non-activity context cannot be shown.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
				// On Android 6.0 and later without overlay permission, the dialog is built but
				// never shown, and a long toast with the same message is shown instead.
				Toast.makeText(context, R.string.public_play_dialog_content, Toast.LENGTH_LONG).show();
			} else {
				// Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier
				// versions use the system-alert type.
				dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				dialog.show();
			}
			// Playback is refused whether the dialog or the toast appeared; pressing OK in the
			// dialog is what requests playback again.
			canPlay = false;
		}
		return canPlay;
	}
	@Override
	public void onTrackStart(Track track)
	{
		// Null entries are skipped rather than removed, and each forwarding method below follows
		// the same pattern.
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onTrackStart(track);
			}
		}
	}
	@Override
	public void onTrackSwitch(Track prev, Track next) {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onTrackSwitch(prev, next);
			}
		}
	}
	@Override
	public void onPositionUpdate(Track track, int position) {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onPositionUpdate(track, position);
			}
		}
	}
	@Override
	public void onBufferUpdate(Track track, int percent) {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onBufferUpdate(track, percent);
			}
		}
	}
	@Override
	public void onTrackStop(Track track) {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onTrackStop(track);
			}
		}
	}
	@Override
	public void onTrackPause(Track track) {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onTrackPause(track);
			}
		}
	}
	@Override
	public void onTrackFinish(Track track) {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onTrackFinish(track);
			}
		}
	}
	@Override
	public void onEdgeReached(PlayerListener.Edge edge) {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onEdgeReached(edge);
			}
		}
	}
	@Override
	public void onNoPlaylist() {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onNoPlaylist();
			}
		}
	}
	@Override
	public void onPlayError(Track track, int what, int extra) {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onPlayError(track, what, extra);
			}
		}
	}
	@Override
	public void onTrackPrepared(Track track) {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onTrackPrepared(track);
			}
		}
	}
	@Override
	public void onBuffering() {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onBuffering();
			}
		}
	}
	@Override
	public void onAlbumSwitch(Track track, Album album) {
		for (PlayerListener listener : si.playerListeners) {
			if (listener != null) {
				listener.onAlbumSwitch(track, album);
			}
		}
	}
}
