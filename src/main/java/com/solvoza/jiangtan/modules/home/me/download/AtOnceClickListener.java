/*
 * Click handler for the empty downloaded page. With a network connection it opens the
 * album-subscribe rank list through RankPageAdapter.open; otherwise it shows a short no-network
 * toast.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;
import android.widget.Toast;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;

final class AtOnceClickListener implements View.OnClickListener {
	final MyDownloadedEmptyFragment fragment;

	AtOnceClickListener(MyDownloadedEmptyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// A network type of 0 is treated as no connection.
		if (LannoRixApplication.getInstance().getNetworkType() != 0) {
			RankPageAdapter.open(this.fragment.getActivity(), "专辑订阅榜",
					"albumSubscribe", "25");
		} else {
			Toast.makeText(this.fragment.getActivity(), "没有连接网络",
					Toast.LENGTH_SHORT).show();
		}
	}
}
