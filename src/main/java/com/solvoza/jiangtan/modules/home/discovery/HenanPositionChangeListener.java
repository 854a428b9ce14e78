/*
 * Records the banner position reported by BannerGridAdapter in HenanActivity.selectedPosition,
 * which HenanDataCallback passes back to the adapter on refresh.
 */
package com.solvoza.jiangtan.modules.home.discovery;

final class HenanPositionChangeListener
    implements com.solvoza.jiangtan.adapters.BannerGridAdapter.OnBannerChangeListener
{

    final HenanActivity activity;

    HenanPositionChangeListener(HenanActivity henanactivity)
    {
        super();
        activity = henanactivity;
    }

    @Override
    public final void onBannerChanged(int position)
    {
        activity.selectedPosition = position;
    }
}
