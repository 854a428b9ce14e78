/*
 * Merges the server's download list into the user-center fragment's album list, then refreshes the
 * feeds adapter. Each local album first has its pending count and last-download time cleared and
 * then refilled from the matching server album. Server albums whose id matches no local album get
 * a delete-download request.
 */
package com.solvoza.jiangtan.fragment;

import android.content.Context;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;

final class AlbumSyncCallback extends RequestCallback {
    AlbumSyncCallback(MyUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    final MyUserCenterFragment fragment;

    @Override
    public final void onResponse(ApiResult res) {
        // Assumes a non-null result whose data is an album list; the cast is unchecked.
        ArrayList<Album> currentAlbums = (ArrayList<Album>) res.getData();
        // Collects the id of every local album, used afterwards to find server albums with no
        // local match.
        ArrayList<Integer> deletedAlbums = new ArrayList();
        if (fragment.albums != null && fragment.albums.size() > 0) {
            for (Album album : fragment.albums) {
                deletedAlbums.add(album.getId());
                // Clearing first means a local album missing from the server list ends with 0
                // pending and an empty time.
                album.setUndownloadCount(0);
                album.setLastDownloadAt("");
                if (currentAlbums != null && currentAlbums.size() > 0) {
                    // The match relies on Album.equals, not on comparing ids directly.
                    int index = currentAlbums.indexOf(album);
                    if (index >= 0) {
                        Album tempAlbum = currentAlbums.get(index);
                        album.setUndownloadCount(tempAlbum.getNewContentNum());
                        album.setLastDownloadAt(tempAlbum.getLastDownloadAt());
                    }
                }
            }
        }
        if (currentAlbums != null && currentAlbums.size() > 0) {
            for (int i = 0; i < currentAlbums.size(); i++) {
                if (!deletedAlbums.contains(currentAlbums.get(i).getId())) {
                    // The id is made positive before the call, so -42 becomes 42; the null
                    // callback means the outcome is not checked.
                    ApiConfigImpl.getClient().deleteDownload((Context) fragment.getActivity(), (long) Math.abs(currentAlbums.get(i).getId()), (RequestCallback) null);
                }
            }
        }
        fragment.feedsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(ApiResult res) {
    }
}
