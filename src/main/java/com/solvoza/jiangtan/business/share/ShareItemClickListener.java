/*
 * Bound to one icon row, this forwards a click to the adapter's item-click listener. The position
 * it reports was fixed when the row was bound, so the view that was clicked does not change which
 * item is reported.
 */
package com.solvoza.jiangtan.business.share;

import android.view.View;

final class ShareItemClickListener implements View.OnClickListener {
    final int position;
    final SharePopup.ShareIconAdapter dialog;
    final SharePopup.ShareIconAdapter.IconHolder holder;
    ShareItemClickListener(SharePopup.ShareIconAdapter dialog, SharePopup.ShareIconAdapter.IconHolder holder, int position) {
        this.dialog = dialog;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SharePopup.ShareIconAdapter.ItemClickListener listener = this.dialog.listener;
        View itemView = this.holder.view;
        listener.onItemClick(this.position);
    }
}
