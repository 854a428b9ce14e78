package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final DownloadedFragment fragment;
    final DeleteAlbumDialog  dialog;

    DismissClickListener(DownloadedFragment f,
                         DeleteAlbumDialog dialog2) {
        fragment = f;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        // Cancel button of the delete dialog: it closes the dialog without deleting anything.
        dialog.dismiss();
    }
}
