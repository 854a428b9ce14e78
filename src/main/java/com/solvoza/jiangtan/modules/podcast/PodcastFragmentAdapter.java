/*
 * Pager adapter with one fragment per tag: the tag with id 0 gets the recommend page, and every
 * other tag gets a tag podcast list.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lannorix.lib.api2.model.Tag;

import java.util.ArrayList;

public class PodcastFragmentAdapter extends FragmentStatePagerAdapter {

    public PodcastFragmentAdapter(FragmentManager manager)
    {
        super(manager);
        tags = new ArrayList();
    }

    /**
     * Copies the tags into its own list, so clearing the caller's list on the next load leaves the
     * pages intact.
     */
    public final void setTags(ArrayList<Tag> list)
    {
        tags.clear();
        tags.addAll(list);
        notifyDataSetChanged();
    }

    public final ArrayList<Tag> getTags()
    {
        return tags;
    }

    public Fragment getItem(int i)
    {
        Tag tag = tags.get(i);
        if(tag.getId() == 0)
            return RecommendPodcastFragment.newInstance(tag);
        else
            return TagPodcastFragment.newInstance(tag);
    }

    public CharSequence getPageTitle(int i)
    {
        return tags.get(i).getName();
    }

    public int getCount()
    {
        return tags.size();
    }

    private ArrayList<Tag> tags;
}
