/*
 * Handles a tab click on the category ranking screen by showing the progress bar, hiding the list
 * as INVISIBLE so it keeps its layout space, and then calling loadRank.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

final class CateRankTabClickListener
	implements View.OnClickListener
{
	final CateAlbumRankFragment cateAlbumRankFragment;

	CateRankTabClickListener(CateAlbumRankFragment fragment)
	{
		cateAlbumRankFragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		cateAlbumRankFragment.progressBar.setVisibility(View.VISIBLE);
		cateAlbumRankFragment.listView.setVisibility(View.INVISIBLE);
		cateAlbumRankFragment.loadRank();
	}
}
