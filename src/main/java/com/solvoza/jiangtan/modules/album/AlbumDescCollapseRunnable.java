/*
 * Decides whether the album introduction needs an expand toggle: if the intro text's laid-out line
 * count is above the configured default lines, it shows the toggle view and gives it a listener
 * carrying that limit.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

import com.solvoza.jiangtan.R;

final class AlbumDescCollapseRunnable implements Runnable {
    final AlbumDetailInfoFragment fragment;

    AlbumDescCollapseRunnable(AlbumDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int defaultLines = fragment.introText.getResources().getInteger(R.integer.album_desc_recommend_default_lines);
        if (fragment.introText.getLineCount() > defaultLines) {
            fragment.toggleExpandView.setVisibility(View.VISIBLE);
            fragment.toggleExpandView.setOnClickListener(new IntroductionToggleListener(this, defaultLines));
        }
    }
}
