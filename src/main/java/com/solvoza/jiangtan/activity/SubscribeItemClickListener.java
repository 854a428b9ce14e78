/*
 * Opens a recommended album from the subscription screen. It builds an Album from the clicked rank
 * entity, stores the position, logs two analytics events and launches the album track list.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * "热门推荐"的点击事件
 */
final class SubscribeItemClickListener implements AdapterView.OnItemClickListener {
    final SubscribeLoadCallback callback;

    SubscribeItemClickListener(SubscribeLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtils.logEvent(callback.activity, StatisticsUtils.StatEvent.UserCenterPage, "See_Recommendations");

        // position indexes recommendEntities directly, so that list must match the adapter's rows.
        AlbumContentRankEntityList entity = callback.activity.recommendEntities.get(position);
        Album album = new Album();
        album.setLastContent(entity.getContent().getTitle());
        album.setTitle(entity.getAlbum().getTitle());
        album.setId(entity.getAlbum().getId());
        // The sub-category id is also filled with the album id.
        album.setSubCategoryId(entity.getAlbum().getId());
        album.setNewContentNum(entity.getAlbum().getContent_num());
        album.setImageUrl(entity.getAlbum().getImage_url());
        album.setCount(entity.getAlbum().getPlay_num());
        album.setSubscribeCount(entity.getAlbum().getSubscribe_num());

        // SubscribeAlbumsCallback reads this to trim the subscribed list on its next response.
        callback.activity.selectedIndex = position;

        List<String> params = new ArrayList<>();
        // For position 5 the params are "2", "1", "album" and the album id.
        params.add(position / 2 + "");
        params.add(position % 2 + "");
        params.add("album");
        params.add(album.getId() + "");
        EventTracker.logEvent(view.getContext(),"Subscribe page", "album_clik", params);

        AlbumTrackListActivity.launch(callback.activity, album);
        // Runs after launch and changes only this local Album.
        album.setUnreadTrackCount(0);
    }
}
