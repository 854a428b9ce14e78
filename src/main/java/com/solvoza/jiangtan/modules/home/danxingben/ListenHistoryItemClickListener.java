/*
 * Starts playback of a tapped recommendation. It builds a Track from the entity's album, content
 * and user fields and hands it to PlayerController. ListenHistoryRequestCallback installs it once
 * recommendations arrive.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.lib.util.PlayerController;
import com.solvoza.lib.util.TrackFiles;

final class ListenHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final ListenHistoryRequestCallback listener;

    ListenHistoryItemClickListener(ListenHistoryRequestCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes recommendEntities directly, so that list must match the
        // adapter's current rows.
        final AlbumContentRankEntityList entity = listener.fragment.recommendEntities.get(position);
        // Only ids, titles and user fields are copied, and every other Track field is left unset.
        final Track track = new Track();
        track.setAlbumId(entity.getAlbum().getId());
        track.setTitle(entity.getContent().getTitle());
        track.setId(entity.getContent().getId());
        track.setAlbumTitle(entity.getAlbum().getTitle());
        track.setUsername(entity.getUser().getUsername());
        track.setIs_v(entity.getUser().getIs_v());
        // Both branches end in the same startPlayer call, with this activity, this track and a
        // null third argument.
        if (NetworkChecker.isNetworkAvailable(listener.fragment.getActivity()) || !TrackFiles.hasLocalFile(track)) {
            FragmentActivity activity = listener.fragment.getActivity();
            track.getAlbumType();
            PlayerController.startPlayer(activity, track, null);
        } else {
            PlayerController.startPlayer(listener.fragment.getActivity(), track, null);
        }
    }
}
