/*
 * Switches the popup from its action list to the timed-exit list. The list slides out to the left,
 * the exit-time panel slides in from the right, and the option at AutoExitManager's stored index
 * turns orange.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

final class MoreExitTimeOpenListener implements View.OnClickListener {
    final MoreActionPopup popup;

    MoreExitTimeOpenListener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        Animation exitAnimation = AnimationUtils.loadAnimation(popup.activity, R.anim.activity_slide_out_to_left);
        // hide the more select view when the exit animation ended
        exitAnimation.setAnimationListener(new MoreSelectHideAnimationListener(popup));
        // Index 0 to 6 selects exitTimeOption1 to 7; any other value leaves selectedText null.
        int selectOption = popup.autoExitManager.getSelectedOptionIndex();
        TextView selectedText = null;
        if (selectOption == 0)
            selectedText = popup.exitTimeOption1;
        else if (selectOption == 1)
            selectedText = popup.exitTimeOption2;
        if (selectOption == 2)
            selectedText = popup.exitTimeOption3;
        if (selectOption == 3)
            selectedText = popup.exitTimeOption4;
        if (selectOption == 4)
            selectedText = popup.exitTimeOption5;
        if (selectOption == 5)
            selectedText = popup.exitTimeOption6;
        if (selectOption == 6)
            selectedText = popup.exitTimeOption7;

        // The old highlight is kept so it can be turned black once the new one is colored. When no
        // option matches, nothing is recolored.
        final TextView orange = popup.selectedTextView;
        popup.selectedTextView = selectedText;

        if (popup.selectedTextView != null) {
            popup.selectedTextView
                    .setTextColor(popup.activity.getResources().getColor(R.color.brightOrange));
            if (orange != null && orange != popup.selectedTextView)
                orange.setTextColor(0xff000000);
        }

        popup.moreSelectView.startAnimation(exitAnimation);

        // exitAnimation's listener is then replaced by ExitTimeHideAnimationListener, which also
        // sets moreSelectView to GONE.
        Animation enterAnimation = AnimationUtils.loadAnimation(popup.activity, R.anim.activity_slide_in_from_right);

        // hide the more select view when the exit animation ended
        exitAnimation.setAnimationListener(new ExitTimeHideAnimationListener(popup));
        popup.exitTimeView.setVisibility(View.VISIBLE);
        popup.exitTimeView.startAnimation(enterAnimation);
        // hide() animates currentView, so from this point it slides out the exit-time panel.
        popup.currentView = popup.exitTimeView;
    }
}
