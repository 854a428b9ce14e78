/*
 * Stores the banner position reported by BannerGridAdapter in HomeFragment.selectedPosition, so
 * the fragment keeps the last banner that was shown.
 */
package com.solvoza.jiangtan.modules.home.discovery;

final class HomePositionChangeListener
    implements com.solvoza.jiangtan.adapters.BannerGridAdapter.OnBannerChangeListener
{

    final HomeFragment fragment;

    HomePositionChangeListener(HomeFragment homefragment)
    {
        super();
        fragment = homefragment;
    }

    @Override
    public final void onBannerChanged(int position)
    {
        fragment.selectedPosition = position;
    }
}
