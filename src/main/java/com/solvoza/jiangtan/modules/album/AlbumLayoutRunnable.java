/*
 * Sizes the album header from the measured action bar. It stores the action bar's height on the
 * fragment and uses it as the sticky offset of the scroll container. On KitKat and later, the
 * status bar height is also added to that offset, to the top padding of the sticky container and
 * the fake action bar, and to the blur image height. The status bar background view is then sized
 * to match. Any exception here is printed and swallowed, so values set before it stay in place.
 */
package com.solvoza.jiangtan.modules.album;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.DisplayUtil;

final class AlbumLayoutRunnable implements Runnable {
    @Override
    public void run() {
        // getHeight returns 0 until the action bar has been laid out, so this runnable only gives
        // a useful value after a layout pass; the stored height is reused below as the sticky
        // offset.
        fragment.displayMode = fragment.actionLayout.getHeight();
        try {
            if (DisplayUtil.isKitKatOrLater()) {
                RelativeLayout.LayoutParams layoutParams;
                int statusBarHeight = DisplayUtil.getStatusBarHeight(fragment.getActivity());
                fragment.stickyNav.setPadding(0,
                        DisplayUtil.getStatusBarHeight(fragment.getActivity()), 0, 0);
                layoutParams = (RelativeLayout.LayoutParams) fragment.blurImage.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                Context context = fragment.getContext();
                Resources resources = fragment.getResources();
                // The pixel dimension is divided by density to get dp and passed to dpToPx, then
                // the status bar height is added so the image also covers the area under the
                // status bar.
                layoutParams.height = DisplayUtil.dpToPx(context, (resources.getDimension(R.dimen.album_fragment_blur_image_height) / resources.getDisplayMetrics().density)) + statusBarHeight;
                fragment.blurImage.setLayoutParams(layoutParams);
                fragment.fakeActionLayout.setPadding(0, statusBarHeight, 0, 0);
                // The offset is the action bar height plus the status bar height, e.g. 56 + 24 =
                // 80 px.
                fragment.stickyNav.setStickyOffset(fragment.displayMode + statusBarHeight);
                ViewGroup.LayoutParams statusBarLayoutParams = fragment.statusBarBackground.getLayoutParams();
                statusBarLayoutParams.height = statusBarHeight;
                fragment.statusBarBackground.setLayoutParams(statusBarLayoutParams);
            } else {
                fragment.stickyNav.setStickyOffset(fragment.displayMode);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    AlbumLayoutRunnable(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumFragment fragment;
}
