/*
 * Splices the ad entries from the ad request into the activity's recommendList at fixed positions.
 * It then refreshes both adapters and sets the recommend adapter's data again with the
 * "fm_one_col" marker. Ads are converted with MoreListActivity.toHomeRecommend and inserted in
 * reverse order, so the last ad used sits highest in the list.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.HomeRecommend;

import java.util.ArrayList;

final class MoreListAdCallback extends RequestCallback {
    MoreListAdCallback(MoreListActivity activity) {
        this.activity = activity;
    }

    final MoreListActivity activity;

    @Override
    public final void onFailure(final ApiResult apiResult) {
    }

    @Override
    public final void onResponse(final ApiResult apiResult) {
        this.activity.adInfoList = (ArrayList<AdInfo>) apiResult
                .getData();
        // Each slot is filled only if the list is already long enough: with one ad, a 2-item list
        // gets none, while a 3-item list gets the ad at index 2.
        if (this.activity.adInfoList.size() == 1) {
            final HomeRecommend onlyAd = MoreListActivity.toHomeRecommend(this.activity.adInfoList.get(0));
            if (this.activity.recommendList.size() >= 3) {
                this.activity.recommendList.add(2, onlyAd);
            }
        } else {
            if (this.activity.adInfoList.size() == 2) {
                final HomeRecommend firstAd = MoreListActivity
                        .toHomeRecommend(this.activity.adInfoList.get(0));
                final HomeRecommend secondAd = MoreListActivity
                        .toHomeRecommend(this.activity.adInfoList.get(1));
                if (this.activity.recommendList.size() >= 3) {
                    // Inserting at index 2 shifts later rows down by one, so the next size check
                    // sees the grown list. For example, 5 recommendations become 6 here, which
                    // lets firstAd go in at index 5.
                    this.activity.recommendList.add(2, secondAd);
                }
                if (this.activity.recommendList.size() >= 6) {
                    this.activity.recommendList.add(5, firstAd);
                }
            } else if (this.activity.adInfoList.size() >= 3) {
                final HomeRecommend firstAd = MoreListActivity
                        .toHomeRecommend(this.activity.adInfoList.get(0));
                final HomeRecommend secondAd = MoreListActivity
                        .toHomeRecommend(this.activity.adInfoList.get(1));
                final HomeRecommend thirdAd = MoreListActivity
                        .toHomeRecommend(this.activity.adInfoList.get(2));
                if (this.activity.recommendList.size() >= 3) {
                    this.activity.recommendList.add(2, thirdAd);
                }
                if (this.activity.recommendList.size() >= 6) {
                    this.activity.recommendList.add(5, secondAd);
                }
                // With 3 ads and 7 items, the two earlier inserts bring the size to 9, so firstAd
                // goes in at index 8.
                if (this.activity.recommendList.size() >= 9) {
                    this.activity.recommendList.add(8, firstAd);
                }
            }
        }
        activity.columnAdapter.notifyDataSetChanged();
        this.activity.recommendAdapter.notifyDataSetChanged();
        this.activity.recommendAdapter.setData(activity.recommendList,
                "fm_one_col");
    }
}
