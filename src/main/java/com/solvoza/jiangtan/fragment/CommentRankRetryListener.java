/*
 * Retry button for a comment rank section. It shows the progress bar, hides the list and requests
 * the data again through RankListSection.load.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

final class CommentRankRetryListener implements View.OnClickListener{
	private final CommentRankFragment.RankListSection owner;
	CommentRankRetryListener(CommentRankFragment.RankListSection owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(View view){
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.listView.setVisibility(View.INVISIBLE);
		CommentRankFragment.RankListSection.load(owner);
	}
}
