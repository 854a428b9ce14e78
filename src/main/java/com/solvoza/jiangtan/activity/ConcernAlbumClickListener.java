/*
 * Unsubscribe tap handler for the concerns grid: it reads the Album stored as the tapped view's
 * tag and passes it to ConcernsActivity.unsubscribe, doing nothing when the tag is null.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Album;

final class ConcernAlbumClickListener implements View.OnClickListener {

    final ConcernsActivity activity;

    ConcernAlbumClickListener(ConcernsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Album album = (Album) v.getTag();
        if (album != null) {
            activity.unsubscribe(album);
        }
    }
}
