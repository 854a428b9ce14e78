/*
 * Follow-button handler for podcast rank rows. The row's CustomRank.Content comes from the view
 * tag. A logged-in user toggles its follow state through the fragment; anyone else is sent to the
 * login guide.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.model.CustomRank;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.activity.LoginGuideActivity;

final class PodcastRankItemClickListener
        implements View.OnClickListener
{
    final PodcastRankFragment fragment;

    PodcastRankItemClickListener(PodcastRankFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View paramView)
    {
        // The tag must have been set to a CustomRank.Content when the row was bound, or this cast
        // throws.
        CustomRank.Content content = (CustomRank.Content)paramView.getTag();
        if (LannoRixApplication.getInstance().isLoggedIn())
        {
            fragment.toggleFollow(content);
            return;
        }
        LoginGuideActivity.launch(fragment.getActivity(), 50001);
    }
}
