package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;

final class MoreListItemClickListener implements AdapterView.OnItemClickListener {
    MoreListItemClickListener(MoreListActivity activity) {
        this.activity = activity;
    }

    final MoreListActivity activity;

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view,
            final int position, final long l) {
        // The position counts the pull-to-refresh list's header row, which is taken off to index
        // recommendList (its rows line up with it, including any ad entries spliced into it).
        final HomeRecommend recommend = this.activity.recommendList
                .get(position - ((ListView) adapterView).getHeaderViewsCount());
        // Every click opens the item. Only entries flagged as ads go on to AdDisplayHelper.
        MoreListActivity.openRecommend(this.activity, recommend);
        if (recommend.is_adInfo()) {
            AdInfo adInfo = AdDisplayHelper.toAdInfo(recommend);
            AdDisplayHelper.report(this.activity, adInfo, AdDisplayHelper.ACTION_CLICK);
        }
    }
}
