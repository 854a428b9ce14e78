/*
 * Opens the home page of the podcaster whose row was tapped in the tag podcast list.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Podcaster;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;

final class TagPodcastItemClickListener implements AdapterView.OnItemClickListener {
    final TagPodcastFragment fragment;

    TagPodcastItemClickListener(TagPodcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position counts the list's header rows, so they are subtracted to get the adapter index.
        // For example, with 1 header a tap at position 3 gives index 2.
        int header = fragment.listView.getRefreshableView().getHeaderViewsCount() ;
        final int positionne = position - header;
        Podcaster podcaster = fragment.podcasterAdapter.getPodcaster(positionne);
        // Only a non-null podcaster opens its home page.
        if (podcaster != null) {
            PodcastHomePageActivity.start(fragment.getActivity(),podcaster.getId());
        }

    }
}
