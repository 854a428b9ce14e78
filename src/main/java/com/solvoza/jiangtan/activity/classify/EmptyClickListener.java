/*
 * Handles taps on the popup's empty area by hiding its main layout, the same response as the
 * cancel button.
 */
package com.solvoza.jiangtan.activity.classify;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final ClassifyPopupWindow popup;

    EmptyClickListener(ClassifyPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.hideMainLayout();
    }
}
