/*
 * Returns false for every touch, so the view does not consume it and the event can reach views
 * behind it.
 */
package com.solvoza.jiangtan.activity;

import android.view.MotionEvent;
import android.view.View;

final class PassThroughTouchListener implements View.OnTouchListener {
    final EmptyStateView owner;

    PassThroughTouchListener(EmptyStateView emptystateview) {
        owner = emptystateview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
