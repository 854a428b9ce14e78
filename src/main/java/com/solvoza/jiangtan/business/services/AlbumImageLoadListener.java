package com.solvoza.jiangtan.business.services;

import android.graphics.Bitmap;

import com.solvoza.jiangtan.R;

/**
 * Puts the loaded bitmap into album_image of notificationViews.
 */
final class AlbumImageLoadListener extends com.e.a.b.e.c_2 {
    final PlayerService service;

    AlbumImageLoadListener(PlayerService service, String uri, com.e.a.b.a.e size, int type) {
        super(uri, size, type);
        this.service = service;
    }

    /**
     * Any exception while setting the bitmap is ignored, and the method always returns true.
     */
    @Override
    public final boolean a(Bitmap bitmap) {
        try {
            service.notificationViews.setImageViewBitmap(R.id.album_image, bitmap);
        } catch (Exception ignored) {

        }
        return true;
    }
}
