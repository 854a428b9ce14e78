/*
 * Closes the "more" list screen when its back view is clicked, finishing the activity without
 * logging any event.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class MoreListBackListener implements View.OnClickListener {

    MoreListBackListener(MoreListActivity activity) {
        this.activity = activity;
    }

    final MoreListActivity activity;

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
