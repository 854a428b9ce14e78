/*
 * Finishes SearchAlbumResultActivity on click, which closes the album search results screen.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class SearchAlbumCloseListener implements View.OnClickListener {
    final SearchAlbumResultActivity activity;

    SearchAlbumCloseListener(SearchAlbumResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
