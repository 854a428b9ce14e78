/*
 * Handles the tag-list response for PodcastActivity: it stores the tags, fills the popup grid and
 * the pager with them, and moves both to the requested tag or to the first one. onFinish then
 * reveals the content and, depending on whether any tags arrived, either hides the empty view or
 * shows its empty state.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Tag;
import com.solvoza.jiangtan.common.widget.SingleLineMultiLineView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PodcastDataCallback extends RequestCallback
{
    public final void onSuccess(ApiResult apiresult)
    {
        super.onSuccess(apiresult);
        // Clears the list from the previous load before the reference is replaced; the fragment
        // adapter keeps its own copy, so its pages are unaffected.
        if(activity.tags != null)
            activity.tags.clear();
        // getData is expected to hold an ArrayList of Tag; any other type fails the cast.
        activity.tags = (ArrayList<Tag>) apiresult.getData();
        // With no tag requested, id 0 is searched for, which the fragment adapter maps to the
        // recommend page.
        if(activity.selectedTagId == -11)
        	activity.selectedTagId = 0;
        
        if(activity.tags != null && activity.tags.size() != 0)
        {
            List<SingleLineMultiLineView.TagItem> list = new ArrayList<SingleLineMultiLineView.TagItem>();
            // -3 marks not found. Example: selectedTagId 7 over ids 0, 3, 7 gives i = 2;
            // selectedTagId 4 keeps -3, and the code falls back to page 0.
            int i= -3;
            int j= 0;
            for(Iterator<Tag> iterator = activity.tags.iterator(); iterator.hasNext();)
            {
                Tag tag = iterator.next();
                list.add(new SingleLineMultiLineView.TagItem(tag.getName()));
                if(tag.getId() == activity.selectedTagId)
                    i= j;
                j++;
            }

            // Grid items and pages are built from the same list in the same order, so index i
            // names the same tag in both.
            activity.tagAdapter.setItems(list);
            activity.fragmentAdapter.setTags(activity.tags);
            activity.tabStrip.a();
            if(i!=-3)
            {
                activity.tagAdapter.setSelectedPosition(i);
                activity.viewPager.setCurrentItem(i);
            } 
            else
            {
                activity.tagAdapter.setSelectedPosition(0);
                activity.viewPager.setCurrentItem(0);
            }
        }
        // Hidden even when no tags arrived; onFinish shows the empty state in that case.
        activity.emptyView.hideAll();
    }

    /**
     * Handled the same way as onSuccess.
     */
    public final void onResponse(ApiResult result)
    {
    	if(activity.tags != null)
    		activity.tags.clear();
        activity.tags = (ArrayList<Tag>) result.getData();
        if(activity.selectedTagId == -11)
        	activity.selectedTagId = 0;
        
        if(activity.tags != null && activity.tags.size() != 0)
        {
            List<SingleLineMultiLineView.TagItem> list = new ArrayList<SingleLineMultiLineView.TagItem>();
            int i= -3;
            int j= 0;
            for(Iterator<Tag> iterator = activity.tags.iterator(); iterator.hasNext();)
            {
                Tag tag = iterator.next();
                list.add(new SingleLineMultiLineView.TagItem(tag.getName()));
                if(tag.getId() == activity.selectedTagId)
                    i= j;
                j++;
            }

            activity.tagAdapter.setItems(list);
            activity.fragmentAdapter.setTags(activity.tags);
            activity.tabStrip.a();
            if(i!=-3)
            {
                activity.tagAdapter.setSelectedPosition(i);
                activity.viewPager.setCurrentItem(i);
            } 
            else
            {
                activity.tagAdapter.setSelectedPosition(0);
                activity.viewPager.setCurrentItem(0);
            }
        }
        activity.emptyView.hideAll();
    }

    /**
     * A failure leaves the loading state unchanged.
     */
    public final void onFailure(ApiResult apiresult)
    {
    }

    /**
     * Runs after the request; the content layout is shown either way.
     */
    public final void onFinish(ApiResult apiresult)
    {
        super.onFinish(apiresult);
        activity.contentLayout2.setVisibility(View.VISIBLE);
        if(activity.tags != null && activity.tags.size() != 0)
			activity.emptyView.hideAll();
        else
			activity.emptyView.showEmptyState();
    }

    final PodcastActivity activity;

    PodcastDataCallback(PodcastActivity podcastactivity)
    {
        super();
        activity = podcastactivity;
    }
}
