/*
 * Takes the current page from a page lookup response into AlbumFragment.page, then loads that page
 * of tracks.
 */
package com.solvoza.jiangtan.modules.album;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;

final class AlbumPageLoadCallback extends RequestCallback {
    @Override
    public void onResponse(ApiResult result) {
        if (fragment.isActive()) {
            if (result.getData() != null) {
                // Null data leaves the previously stored page unchanged.
                fragment.page = ((Album) result.getData()).getCurrentPage();
            }
            fragment.loadTrackPage();
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        // On failure the track page is loaded anyway with the page already stored, and without the
        // isActive check used on success.
        fragment.loadTrackPage();
    }

    AlbumPageLoadCallback(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumFragment fragment;
}
