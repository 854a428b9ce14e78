package com.solvoza.jiangtan.activity;

import android.widget.CompoundButton;

final class PodcastDescriptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PodcastHomePageActivity activity;

    PodcastDescriptionCheckedListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only react to changes made by the user's touch
        if (button.isPressed()) {
            // Expanded is the inverse of checked, the same mapping the toggle's click listener
            // uses.
            PodcastHomePageActivity.setDescriptionExpanded(activity, !isChecked);
        }

    }

}
