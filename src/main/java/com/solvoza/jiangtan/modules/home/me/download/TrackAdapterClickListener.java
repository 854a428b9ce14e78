/*
 * Handles a tap on a row's delete control: it reads the row position from the view's tag, which
 * must hold an Integer, and forwards it to the adapter's delete listener when one is set.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

final class TrackAdapterClickListener implements View.OnClickListener {
    final DownloadAlbumDetailActivity.TrackAdapter adapter;

    TrackAdapterClickListener(DownloadAlbumDetailActivity.TrackAdapter t) {
        adapter = t;
    }

    @Override
    public final void onClick(View v) {
        int position = (Integer) v.getTag();
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDelete(position);
        }
    }
}
