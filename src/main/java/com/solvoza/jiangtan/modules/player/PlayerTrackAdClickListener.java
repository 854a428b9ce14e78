/*
 * Handles a tap on the player's ad view. The AdInfo stored as the view's tag supplies the link
 * that UriRouter opens, and the tap is then reported as a click.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.lib.util.UriRouter;

final class PlayerTrackAdClickListener implements View.OnClickListener {
    final PlayerTrackFragment fragment;

    PlayerTrackAdClickListener(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A view without a tag carries no ad, so the tap is ignored before the cast.
        if (view.getTag() == null)
            return;

        // 获取当前位广告信息
        AdInfo adInfo = (AdInfo) view.getTag();
        // 根据广告链接跳转
        UriRouter.getInstance().navigate(fragment.getActivity(), adInfo.getHref(), adInfo.getTitle());
        // 统计
        AdDisplayHelper.report(fragment.getContext(), adInfo, AdDisplayHelper.ACTION_CLICK);
    }
}
