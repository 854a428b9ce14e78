/*
 * Keeps the popup's tag grid in step with the pager: when a page is selected, its index becomes
 * the highlighted tag.
 */
package com.solvoza.jiangtan.modules.podcast;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    public final void onPageScrollStateChanged(int state)
    {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public final void onPageSelected(int position)
    {
    	// Page index and grid position match because both are built from the same tag list in the
    	// same order.
    	activity.tagAdapter.setSelectedPosition(position);
    	activity.tagAdapter.notifyDataSetChanged();
    }

    final PodcastActivity activity;

    PageChangeListener(PodcastActivity podcastactivity)
    {
        super();
    	activity = podcastactivity;
    }
}
