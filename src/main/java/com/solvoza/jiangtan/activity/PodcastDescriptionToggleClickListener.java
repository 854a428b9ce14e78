package com.solvoza.jiangtan.activity;

import android.view.View;

final class PodcastDescriptionToggleClickListener implements View.OnClickListener {
    final PodcastHomePageActivity activity;

    PodcastDescriptionToggleClickListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Checked means expanded here. A checked toggle collapses the text, and flipping it keeps
        // the toggle in step.
        boolean isChecked = activity.descriptionToggle.isChecked();
        PodcastHomePageActivity.setDescriptionCollapsed(activity, isChecked);
        activity.descriptionToggle.setChecked(!isChecked);

    }

}
