/*
 * Image-loader target that draws a loaded album cover into its ImageView and then stores the same
 * bitmap in the application cache. The cache key is the image URL of the fragment's current album.
 */
package com.solvoza.jiangtan.modules.player;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.solvoza.jiangtan.LannoRixApplication;

final class AlbumCoverLoadListener extends ImageViewAware {

    final PlayerAlbumFragment fragment;

    AlbumCoverLoadListener(PlayerAlbumFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    @Override
    protected final void setImageBitmapInto(Bitmap loadedImage, View target) {
        // Drawing comes first, so the view updates even when no album is set and nothing gets
        // cached.
        super.setImageBitmapInto(loadedImage, target);

        // The album is read when the load finishes, not when it started.
        if (fragment.album != null) {
            LannoRixApplication.getInstance().cacheBitmap(
                    fragment.album.getImageUrl(), loadedImage);
        }
    }
}
