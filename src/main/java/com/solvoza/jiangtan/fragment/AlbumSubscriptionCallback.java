/*
 * Reports the result of an album subscribe or unsubscribe started by SubscribeAlbumClickListener.
 * On success it sets the album's subscribed flag and asks the rank tab's adapter to redraw. On
 * failure it shows a toast in the owner fragment's activity. It reaches the tab and the fragment
 * through the listener's rankListTab field.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.task.AlbumSubscriptionToggle;
import com.solvoza.lib.util.ToastUtil;

final class AlbumSubscriptionCallback
        implements AlbumSubscriptionToggle.SubscriptionListener
{
    final SubscribeAlbumClickListener listener;

    AlbumSubscriptionCallback(SubscribeAlbumClickListener listener)
    {
        this.listener = listener;
    }

    public final void onSubscribeFailed()
    {
        ToastUtil.showToast(listener.rankListTab.owner.getActivity(), listener.rankListTab.owner.getActivity().getString(R.string.album_subcribe_fail));
    }

    public final void onSubscribed(Album paramAlbum)
    {
        paramAlbum.setSubscribed(true);
        // notifyDataSetChanged redraws every visible row, so the subscribe button picks up the new
        // flag.
        listener.rankListTab.adapter.notifyDataSetChanged();
    }

    public final void onUnsubscribeFailed()
    {
        ToastUtil.showToast(listener.rankListTab.owner.getActivity(), listener.rankListTab.owner.getActivity().getString(R.string.album_unsubcribe_fail));
    }

    public final void onUnsubscribed(Album paramAlbum)
    {
        paramAlbum.setSubscribed(false);
        listener.rankListTab.adapter.notifyDataSetChanged();
    }
}
