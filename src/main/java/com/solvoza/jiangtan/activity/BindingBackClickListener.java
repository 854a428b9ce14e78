/*
 * Closes BindingActivity when its back button is clicked, without setting a result here.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class BindingBackClickListener implements View.OnClickListener {

    final BindingActivity activity;

    BindingBackClickListener(final BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
