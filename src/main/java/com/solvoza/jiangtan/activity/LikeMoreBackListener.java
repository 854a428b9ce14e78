/*
 * Finishes the LikeMoreActivity it was given when the attached view is clicked; nothing else
 * happens.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class LikeMoreBackListener implements View.OnClickListener {
    final LikeMoreActivity activity;

    LikeMoreBackListener(LikeMoreActivity likemoreactivity) {
        activity = likemoreactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
