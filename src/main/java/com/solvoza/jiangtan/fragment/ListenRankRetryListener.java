package com.solvoza.jiangtan.fragment;

import android.view.View;

final class ListenRankRetryListener implements View.OnClickListener{
	private final ListenRankFragment.RankListLoader owner;
	ListenRankRetryListener(ListenRankFragment.RankListLoader owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(View view){
		// Shows the spinner and hides the list while the reload started by RankListLoader.load runs.
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.listView.setVisibility(View.INVISIBLE);
		ListenRankFragment.RankListLoader.load(owner);
	}
}
