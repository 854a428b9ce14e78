/*
 * Shows the podcaster avatar full screen. When the tapped view's tag is a String, it is passed as
 * the userHeaderUrl extra to the image viewer activity; other tags are ignored.
 */
package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.view.View;

final class PodcasterAvatarClickListener implements View.OnClickListener {
    final PodcastHomePageActivity activity;

    PodcasterAvatarClickListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof String) {
            Intent intent = new Intent(activity, ImageShowerActivity.class);
            intent.putExtra("userHeaderUrl", (String) tag);
            activity.startActivity(intent);
        }
    }

}
