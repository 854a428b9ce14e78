/*
 * When the dialog it is given to reports done, reloads the track list of AlbumFragment.
 */
package com.solvoza.jiangtan.modules.album;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class AlbumRefreshCallback implements DoneCallback {
    @Override
    public void onDone() {
        fragment.loadTrackList();
    }

    AlbumRefreshCallback(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumFragment fragment;
}
