/*
 * Logs a user-center event. When the network type is nonzero, it opens the content-hot rank page
 * with fixed title and arguments. When the type is zero, it shows a short toast instead.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.Toast;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;

final class FavoriteLoginClickListener implements View.OnClickListener {
	final FavoriteActivity activity;

	FavoriteLoginClickListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final  void onClick(View view) {
        StatisticsUtils.logEvent(this.activity, StatisticsUtils.StatEvent.UserCenterPage, "Go_And_See");
        if(LannoRixApplication.getInstance().getNetworkType()!=0) {
            RankPageAdapter.open(activity,"节目热度榜", "contentHot", "24");
        }else{
            Toast.makeText(activity, "没有连接网络", Toast.LENGTH_SHORT).show();
        }
	}
}
