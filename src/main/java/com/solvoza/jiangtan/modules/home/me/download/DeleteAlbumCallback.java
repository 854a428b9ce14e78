/*
 * Finishes the work after a downloaded album has been deleted. If the fragment is still attached
 * and active, it shows a toast, resets a per-album preference, stops and drops the album from the
 * player when the player holds it, and refreshes the list from the download manager, notifying the
 * empty listener when no albums remain.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.util.Log;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.common.util.PreferenceUtil;
import com.solvoza.lib.util.ToastUtil;

import java.util.ArrayList;

final class DeleteAlbumCallback implements TaskCallback {
    final DownloadedFragment fragment;
    final Album              album;

    DeleteAlbumCallback(DownloadedFragment f, Album a) {
        fragment = f;
        album = a;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish() {
        // All of this is skipped once the fragment has left its activity, because getActivity()
        // would no longer give a context for the toast and preferences.
        if (fragment.getActivity() != null
                && fragment.isAdded()
                && fragment.isActive()
                && !fragment.isDetached()) {
            ToastUtil.showToast(fragment.getActivity(), "删除成功");
            // The key is the album id followed by "1", e.g. album 42 writes 0 under "421".
            PreferenceUtil.saveInt(fragment.getActivity(),
                    album.getId() + "1", 0);
            if (fragment.playerBinder != null) {
                Album a = fragment.playerBinder.getAlbum();
                if (a != null && a.getId() == album.getId()) {
                    fragment.playerBinder.stopPlayback();
                    fragment.playerBinder.removeAlbum(album);
                }
            }
            ArrayList<Album> albums = (ArrayList<Album>) fragment.downloadManager
                    .getAlbums();
            if (albums == null || albums.size() == 0) {
                if (fragment.emptyListener != null) {
                    fragment.emptyListener.onEmpty();
                }
            }
            Log.i("删除后集合的长度:", "onPostExecute: " + (albums == null ? 0 : albums.size()));
            fragment.setAlbums(albums);
        }

    }
}
