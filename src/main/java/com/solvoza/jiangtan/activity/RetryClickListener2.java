/*
 * Forwards a click on the EmptyStateView button to the DoneCallback given at construction, which
 * decides what a retry does.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class RetryClickListener2 implements View.OnClickListener {
    final EmptyStateView owner;
    final DoneCallback callback;

    RetryClickListener2(EmptyStateView emptystateview, DoneCallback donecallback) {
        owner = emptystateview;
        callback = donecallback;
    }

    @Override
    public final void onClick(View view) {
        callback.onDone();
    }
}
