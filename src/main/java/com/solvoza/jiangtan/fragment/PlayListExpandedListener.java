package com.solvoza.jiangtan.fragment;

import com.solvoza.jiangtan.R;

final class PlayListExpandedListener extends com.d.a.b_2
{
	final PlayListFragment playListFragment;

	PlayListExpandedListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void a(com.d.a.a_2 animator)
	{
		super.a(animator);
		// The sub container shows and the indicator switches here; the count text returns only in
		// b.
		playListFragment.pageSubContainer.setVisibility(0);
		playListFragment.collapseIndicator.setImageResource(R.drawable.ic_player_page_expanded_nor);
	}

	@Override
	public final void b(com.d.a.a_2 animator)
	{
		super.b(animator);
		playListFragment.trackCountText.setVisibility(0);
	}
}
