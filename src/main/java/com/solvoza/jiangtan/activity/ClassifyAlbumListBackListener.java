/*
 * Click handler that closes the album list screen by finishing the activity it was given; it keeps
 * no other state.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class ClassifyAlbumListBackListener implements View.OnClickListener {
    final ClassifyAlbumListActivity activity;

    ClassifyAlbumListBackListener(ClassifyAlbumListActivity classifyalbumlistactivity) {
        activity = classifyalbumlistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
