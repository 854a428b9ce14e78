/*
 * Runs when the empty view's button is pressed: it puts the empty view back into loading and
 * re-requests both the homepage columns and the full category list through the fragment's shared
 * callbacks.
 */
package com.solvoza.jiangtan.modules.home.channel;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.lib.ApiConfigImpl;

final class ChannelRetryListener implements DoneCallback
{
    final ChannelFragment fragment;

    ChannelRetryListener(ChannelFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDone()
    {
        fragment.emptyView.showLoading();
        ApiConfigImpl.getClient().fetchHomepageByChannel(fragment.getActivity(), "category-baby", fragment.columnCallback);
        ApiConfigImpl.getClient().fetchAllCategories(fragment.getActivity(), fragment.teamCallback);
    }
}
