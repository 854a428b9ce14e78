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
            // Collapsed is the inverse of checked (checked = expanded), the same mapping the
            // toggle's click listener uses.
            PodcastHomePageActivity.setDescriptionCollapsed(activity, !isChecked);
        }

    }

}
