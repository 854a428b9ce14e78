/*
 * Forwards a tap on a delete control to the owning album adapter's deleteListener. It passes the
 * row position that was stored as the clicked view's tag.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final DownloadedFragment.AlbumAdapter owner;

    DeleteClickListener(DownloadedFragment.AlbumAdapter adapter){
        this.owner = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The view's tag must hold an Integer, or this cast throws.
        int position = (int) v.getTag();
        if (owner.deleteListener != null) {
            owner.deleteListener.onDelete(position);
        }

    }
}
