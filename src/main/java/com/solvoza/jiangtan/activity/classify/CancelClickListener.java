/*
 * Hides the classify popup's main layout when the cancel button is clicked; the popup window
 * itself is not dismissed here.
 */
package com.solvoza.jiangtan.activity.classify;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ClassifyPopupWindow popup;

    CancelClickListener(ClassifyPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.hideMainLayout();
    }
}
