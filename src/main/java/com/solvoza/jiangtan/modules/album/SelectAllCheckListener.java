/*
 * Handles the select-all check box of DownloadTracksFragment. Checking it adds each track on the
 * current page that is in the DEFAULT state and downloadable to that page's selection set.
 * Unchecking it clears that set. Selections are stored per page, keyed by the album's current
 * page, so other pages' selections are never touched. The list is rebound after either change.
 */
package com.solvoza.jiangtan.modules.album;

import android.widget.CompoundButton;

import com.lannorix.lib.api2.model.Track;

import java.util.HashSet;
import java.util.Iterator;

final class SelectAllCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        if (isChecked) {
            Iterator iterator = fragment.album.getTrackList().iterator();
            do {
                if (!iterator.hasNext())
                    break;
                Track track = (Track) iterator.next();
                // Tracks in any other state, or not downloadable, are skipped and stay unselected.
                if (track.getState() == Track.DEFAULT && track.isDownloadable()) {
                    // The set is fetched by the album's current page, so one must already exist
                    // for that page. Being a HashSet, it ignores repeated adds when select-all is
                    // checked again.
                    HashSet selectedTracks = (HashSet) fragment.selectedTracksByPage.get(fragment.album.getCurrentPage());
                    selectedTracks.add(track);
                    // refreshTrackStates runs after each added track, and once after clearing.
                    fragment.refreshTrackStates();
                }
            } while (true);
            fragment.trackAdapter.notifyDataSetChanged();
        } else {
            HashSet selectedTracks = (HashSet) fragment.selectedTracksByPage
                    .get(fragment.album.getCurrentPage());
            // Only the current page's selection is emptied; the set itself stays in the map for
            // later use.
            selectedTracks.clear();
            fragment.trackAdapter.notifyDataSetChanged();
            fragment.refreshTrackStates();
        }
    }

    SelectAllCheckListener(DownloadTracksFragment fragment) {
        this.fragment = fragment;
    }

    final DownloadTracksFragment fragment;
}
