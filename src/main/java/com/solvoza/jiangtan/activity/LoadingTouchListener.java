/*
 * Returns true for every touch, so the view it is set on consumes all input and nothing beneath it
 * receives touches.
 */
package com.solvoza.jiangtan.activity;

import android.view.MotionEvent;
import android.view.View;

final class LoadingTouchListener implements View.OnTouchListener {
    final EmptyStateView owner;

    LoadingTouchListener(EmptyStateView emptystateview) {
        owner = emptystateview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
