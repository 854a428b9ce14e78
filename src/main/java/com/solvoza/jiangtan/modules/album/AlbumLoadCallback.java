/*
 * Handles the album detail response for AlbumFragment. On success it carries the held sort type
 * over to the fresh album, binds it, clears the loading state and shows the blur header. On
 * failure it shows the no-network state, but only while the fragment is active.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.activity.EmptyStateView;

final class AlbumLoadCallback extends RequestCallback {
    @Override
    public void onResponse(ApiResult result) {
        if (fragment.isActive()) {
            Album album = (Album) result.getData();
            // A null album is not bound, but the loading state below is still cleared.
            if (album != null) {
                // The sort type comes from the album already held, so a reload keeps the current
                // ordering.
                album.setSortType(fragment.album.getSortType());
                fragment.bindAlbum((Album) result.getData());
            }
        }
        // These three steps run on every response, even when the fragment is inactive or the data
        // is null.
        fragment.loadTask.setState(EmptyStateView.EmptyState.gone);
        // The real action bar starts fully transparent; StickyScrollListener fades it in as the
        // user scrolls.
        fragment.actionLayout.setAlpha(0.0F);
        fragment.blurImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(ApiResult result) {
        if (fragment.isActive()) {
            // A failed load shows the no-network state.
            fragment.loadTask.setState(EmptyStateView.EmptyState.noNet);
        }
    }

    @Override
    public void onFinish(ApiResult result) {
        super.onFinish(result);
    }

    AlbumLoadCallback(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumFragment fragment;
}
