/*
 * Fills the player's recommendation fragment with the related albums that come back with an album
 * request. A finishing activity, a null result or a result without an Album returns early.
 * Failures change nothing, so the fragment keeps its previous list.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

/**
 * 相关节目回调
 */
final class RelatedAlbumsCallback extends com.lannorix.lib.api2.RequestCallback {
    
    private final PlayerActivity activity;
    
    RelatedAlbumsCallback(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(ApiResult apiResult) {
        if (activity == null || activity.isFinishing() || apiResult == null) {
            return;
        }
        
        Album mAlbum = (Album) apiResult.getData();
        if (mAlbum == null) {
            return;
        }
        
        mAlbum.getRelatedList();
        activity.recommendFragment.setAlbums((ArrayList) mAlbum.getRelatedList());
    }
    
    @Override
    public void onFailure(ApiResult apiResult) {
        // no-op
    }
}
