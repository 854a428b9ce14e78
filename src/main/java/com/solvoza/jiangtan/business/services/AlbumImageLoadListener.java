/*
 * Image-loader target with no view that puts the loaded album bitmap into the service's
 * notification views under R.id.album_image.
 */
package com.solvoza.jiangtan.business.services;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.solvoza.jiangtan.R;

final class AlbumImageLoadListener extends NonViewAware {
    final PlayerService service;

    AlbumImageLoadListener(PlayerService service, String uri, ImageSize size, ViewScaleType type) {
        super(uri, size, type);
        this.service = service;
    }

    @Override
    public final boolean setImageBitmap(Bitmap bitmap) {
        // Any exception from the remote views is swallowed, and true is returned either way, so
        // the loader treats the bitmap as set.
        try {
            service.notificationViews.setImageViewBitmap(R.id.album_image, bitmap);
        } catch (Exception ignored) {

        }
        return true;
    }
}
