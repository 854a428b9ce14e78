package com.solvoza.jiangtan.modules.podcast;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    public final void onPageScrollStateChanged(int i)
    {
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    /**
     * Keeps the grid highlight on the current page. notify is needed because setSelectedPosition
     * does not redraw.
     */
    public final void onPageSelected(int i)
    {
    	activity.tagAdapter.setSelectedPosition(i);
    	activity.tagAdapter.notifyDataSetChanged();
    }

    final PodcastActivity activity;

    PageChangeListener(PodcastActivity podcastactivity)
    {
        super();
    	activity = podcastactivity;
    }
}
