package com.solvoza.jiangtan.fragment;

final class PlayListFadeOutListener extends com.d.a.b_2
{
	final PlayListFragment playListFragment;

	PlayListFadeOutListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void b(com.d.a.a_2 animator)
	{
		super.b(animator);
		// The horizontal page row goes GONE after the superclass handling.
		playListFragment.horizontalPageContainer.setVisibility(8);
	}
}
