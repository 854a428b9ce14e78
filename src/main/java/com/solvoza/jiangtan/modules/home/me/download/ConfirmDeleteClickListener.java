/*
 * Confirms deletion of a downloaded album: it removes the album locally through the fragment, asks
 * the server to delete the download, and closes the dialog.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.lib.ApiConfigImpl;

final class ConfirmDeleteClickListener implements View.OnClickListener {
    final DownloadedFragment fragment;
    final Album              album;
    final DeleteAlbumDialog  dialog;

    ConfirmDeleteClickListener(DownloadedFragment f,
                               Album a, DeleteAlbumDialog dialog2) {
        fragment = f;
        album = a;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        // Local deletion is started before the server request and does not depend on its result; a
        // failed request only records the id through AddAlbumIdCallback.
        DownloadedFragment.deleteAlbum(fragment,album);
        final int id = album.getId();
        ApiConfigImpl
                .getClient()
                .deleteDownload(
                        fragment.getActivity(),
                        id,
                        new AddAlbumIdCallback(this, id));
        dialog.dismiss();
    }
}
