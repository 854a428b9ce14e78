/*
 * Handles a tap on an album in ClassifyAlbumListActivity. It stamps the album with the category
 * group's track type and maps that code to a share media type.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.solvoza.jiangtan.business.share.ShareConfig;

final class ClassifyAlbumItemClickListener implements Program.OnProgramItemClickListener {

    final ClassifyAlbumListActivity activity;

    ClassifyAlbumItemClickListener(final ClassifyAlbumListActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onItemClickListener(final View contentView, final Program program0, final int index0, final int groupId) {
        // The cast assumes every Program in this list is an Album; any other kind throws
        // ClassCastException.
        final Album album0 = (Album)program0;
        album0.setType(activity.categoryGroup.getTrackType());

        // MUSIC is chosen only when the track type equals its code. The AUDIO code and every other
        // code give AUDIO.
        final ShareConfig.MediaType type0;
        if (activity.categoryGroup.getTrackType() == ShareConfig.MediaType.AUDIO.getCode()) {
            type0 = ShareConfig.MediaType.AUDIO;
        } else if (activity.categoryGroup.getTrackType() == ShareConfig.MediaType.MUSIC.getCode()) {
            type0 = ShareConfig.MediaType.MUSIC;
        } else {
            type0 = ShareConfig.MediaType.AUDIO;
        }
    }
}
