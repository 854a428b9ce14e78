/*
 * Retries the album search from an error view. The progress bar is shown and the result list
 * hidden until SearchAlbumLoadCallback.onFinish swaps them back.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class SearchAlbumRetryClickListener implements View.OnClickListener {
    final SearchAlbumResultActivity activity;

    SearchAlbumRetryClickListener(SearchAlbumResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.resultList.setVisibility(View.INVISIBLE);
        // Asks for the next page using the page counter, which a failed load has already rolled
        // back.
        this.activity.loadNextPage();
    }
}
