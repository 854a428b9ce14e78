/*
 * Handles a tap on an album row in ClassifyAlbumListFragment. The tapped Program is cast to Album
 * and tagged with the track type of the fragment's category group. It is then handed to
 * AlbumTrackListActivity, which opens its track list.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.solvoza.jiangtan.business.share.ShareConfig;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

final class AlbumItemClickListener implements Program.OnProgramItemClickListener {
    final ClassifyAlbumListFragment fragment;

    AlbumItemClickListener(ClassifyAlbumListFragment paramClassifyAlbumListFragment) {
        fragment = paramClassifyAlbumListFragment;
    }

    @Override
    public final void onItemClickListener(View itemView, Program program,
                                          int position, int command) {
        // The cast assumes every item delivered by the list is an Album; any other Program subtype
        // would throw ClassCastException here.
        Album album = (Album) program;
        // The type is set before launch, so the opened album carries the track type of the
        // category group it was picked from.
        album.setType(fragment.categoryGroup.getTrackType());

        if (fragment.categoryGroup.getTrackType() == ShareConfig.MediaType.AUDIO
                .getCode()) {
            ShareConfig.MediaType mediaType = ShareConfig.MediaType.AUDIO;
        } else if (fragment.categoryGroup.getTrackType() == ShareConfig.MediaType.MUSIC
                .getCode()) {
            ShareConfig.MediaType mediaType = ShareConfig.MediaType.MUSIC;
        } else {
            ShareConfig.MediaType mediaType = ShareConfig.MediaType.AUDIO;
        }
        // 打开专辑
        AlbumTrackListActivity.launch(fragment.getActivity(), album);
    }
}
