package com.solvoza.jiangtan.fragment;

final class PlayListFadeInListener extends com.d.a.b_2
{
	final PlayListFragment playListFragment;

	PlayListFadeInListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void a(com.d.a.a_2 animator)
	{
		super.a(animator);
		// Count text hides and page row shows in one step, so both are never visible together.
		playListFragment.trackCountText.setVisibility(8);
		playListFragment.horizontalPageContainer.setVisibility(0);
	}
}
