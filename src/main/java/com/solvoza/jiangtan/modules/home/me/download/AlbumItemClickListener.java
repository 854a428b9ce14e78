/*
 * Opens the downloaded-album detail screen when an album row is tapped, passing along the
 * last-content text from the fragment's server-updated album list when that list has an entry with
 * the same id.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadedFragment fragment;

    AlbumItemClickListener(DownloadedFragment s) {
        fragment = s;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Album album = fragment.adapter.getAlbum(position);
        String lastContent = "";
        if (fragment.pendingAlbums != null && fragment.pendingAlbums.size() > 0) {
            for (Album pendingAlbum : fragment.pendingAlbums) {
                // Every pending album is scanned and the last match wins; if no id matches,
                // lastContent stays empty.
                lastContent = pendingAlbum.getId() == fragment.albums.get(position).getId() ? pendingAlbum.getLastContent() : lastContent;
            }
        }
        // An exception from launching is caught and printed, so the tap does not propagate it.
        try {
            DownloadAlbumDetailActivity.launch(fragment, album, lastContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
