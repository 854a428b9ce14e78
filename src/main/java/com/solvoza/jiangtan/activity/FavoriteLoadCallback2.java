/*
 * Turns a favorites ranking response into at most five Track rows for FavoriteActivity, or
 * switches the activity's empty view to its no-network state on failure. onResponse stores the raw
 * list in activity.rankList, rebuilds activity.tracks from it and installs a fresh
 * FavoriteTrackAdapter on activity.listView, so the list shows exactly the rows built in the
 * latest call.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.solvoza.jiangtan.adapters.FavoriteTrackAdapter;

import java.util.ArrayList;

/**
 * 加载回调
 */
final class FavoriteLoadCallback2 extends RequestCallback {

    FavoriteLoadCallback2(FavoriteActivity activity) {
        this.activity = activity;
    }
    
    private final FavoriteActivity activity;

    /**
     * On failure both the empty layout and the list are hidden, leaving only the empty view in its
     * no-network state.
     */
    @Override
    public void onFailure(ApiResult result) {
        activity.emptyView.setState(EmptyStateView.EmptyState.noNet);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onResponse(ApiResult result) {
        activity.emptyView.hideAll();
        // The unchecked cast assumes the request delivers an ArrayList of
        // AlbumContentRankEntityList; any other data type fails here with a ClassCastException.
        activity.rankList = (ArrayList<AlbumContentRankEntityList>) result
                .getData();
        // Clearing first means rows are replaced, not appended, on every response.
        activity.tracks.clear();
        // Caps the rows at five: with 8 entries only indices 0 to 4 are copied, while with 5 or
        // fewer (say 3) the else branch copies all of them.
        if (activity.rankList.size() > 5) {
            for (int j = 0; j < 5; j++) {
                // Each Track takes its album id, title and image from getAlbum(), its id and title
                // from getContent(), and the username and is_v flag from getUser(); a null album,
                // content or user throws here.
                Track track = new Track();
                track.setAlbumId(activity.rankList
                        .get(j).getAlbum().getId());
                
                track.setTitle(activity.rankList
                        .get(j).getContent().getTitle());
                
                track.setId(activity.rankList.get(j)
                        .getContent().getId());
                
                track.setAlbumTitle(activity.rankList
                        .get(j).getAlbum().getTitle());
                
                track.setUsername(activity.rankList
                        .get(j).getUser().getUsername());
               
                track.setIs_v(activity.rankList.get(j)
                        .getUser().getIs_v());
                
                track.setAlbumImageUrl(activity.rankList
                        .get(j).getAlbum().getImage_url());
               
                activity.tracks.add(track);
            }
        } else {
            for (int i = 0; i < activity.rankList.size(); i++) {
                Track track = new Track();
                track.setAlbumId(activity.rankList
                        .get(i).getAlbum().getId());
                
                track.setTitle(activity.rankList
                        .get(i).getContent().getTitle());
                
                track.setId(activity.rankList.get(i)
                        .getContent().getId());
               
                track.setAlbumTitle(activity.rankList
                        .get(i).getAlbum().getTitle());
                
                track.setUsername(activity.rankList
                        .get(i).getUser().getUsername());
                
                track.setIs_v(activity.rankList.get(i)
                        .getUser().getIs_v());
                
                track.setAlbumImageUrl(activity.rankList
                        .get(i).getAlbum().getImage_url());
                
                activity.tracks.add(track);
            }
        }
        // A new adapter is built on every response rather than an existing one being notified.
        activity.adapter = new FavoriteTrackAdapter(activity,
                activity.tracks);
        activity.listView.setAdapter(activity.adapter);
    }
}
