/*
 * Turns a delete tap on an album row into the fragment's delete-confirmation dialog, resolving the
 * row position to its album through the fragment's adapter.
 */
package com.solvoza.jiangtan.modules.home.me.download;

final class AlbumActionCallback implements DownloadedFragment.AlbumAdapter.OnAlbumDeleteListener {
    final DownloadedFragment fragment;

    AlbumActionCallback(DownloadedFragment f) {
        fragment = f;
    }

    @Override
    public final void onDelete(int position) {
        DownloadedFragment.showDeleteAlbumDialog(fragment,fragment.adapter
                .getAlbum(position));
    }
}
