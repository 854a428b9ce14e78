/*
 * Subscribe-button handler for album rank rows, reading the Album from the view tag. A guest is
 * sent to the login guide. A logged-in user starts an AlbumSubscriptionToggle, whose result
 * arrives in AlbumSubscriptionCallback, which updates the flag and refreshes the adapter.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.business.task.AlbumSubscriptionToggle;

final class SubscribeAlbumClickListener
        implements View.OnClickListener
{
    final SubscribeRankFragment.RankListTab rankListTab;

    SubscribeAlbumClickListener(SubscribeRankFragment.RankListTab rankListTab)
    {
        this.rankListTab = rankListTab;
    }

    public final void onClick(View paramView)
    {
        Album localAlbum = (Album)paramView.getTag();
        if (!LannoRixApplication.getInstance().isLoggedIn())
        {
            // A null tag does nothing in either branch.
            if (localAlbum != null)
                LoginGuideActivity.launch(rankListTab.owner.getActivity(), 1);
            return;
        }
        if (localAlbum != null)
        {
            AlbumSubscriptionToggle localAlbumSubscriptionToggle = new AlbumSubscriptionToggle(rankListTab.owner.getActivity(), localAlbum, new AlbumSubscriptionCallback(this));
            localAlbumSubscriptionToggle.toggleSubscription();

        }
    }
}
