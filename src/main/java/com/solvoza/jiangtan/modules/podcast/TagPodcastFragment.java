/*
 * One tag's page of podcasters in the podcast pager. The tag comes from the arguments in onCreate.
 * Page 1 of that tag's list is requested whenever the page becomes visible, after the activity is
 * created if the page is already visible, and on view re-creation while it is marked loaded.
 * PodcastLoader sends each request and reports back through a PodcastLoadCallback held by the
 * fragment.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.Tag;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;

public class TagPodcastFragment extends BaseFragment {

    public static TagPodcastFragment newInstance(Tag tag)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag", tag);
        TagPodcastFragment fragment = new TagPodcastFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments the tag stays null and loadPage does nothing.
     */
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if(arguments != null)
            tag = (Tag)arguments.getSerializable("tag");
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The view is inflated once and reused when the pager re-creates it.
        if(rootView == null)
        {
            rootView = layoutinflater.inflate(R.layout.frament_tag_podcast, null);
            emptyView = new EmptyStateView(rootView.findViewById(R.id.layoutEmpty), getActivity(), new TagPodcastRetryListener(this));
            emptyView.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.discover_blank_no_net), getString(R.string.discover_blank_no_net_button));
            emptyView.showLoading();
            listView = (PullToRefreshListView)rootView.findViewById(R.id.lv_podcast);
            // Only the pull from the bottom of the list is enabled.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // Paging starts at 1, the same page the load calls request first.
            page = 1;
            listView.setOnRefreshListener(new TagPodcastRefreshListener(this));
            podcasterAdapter = new PodcasterAdapter(getActivity());
            listView.setAdapter(podcasterAdapter);
            listView.setOnItemClickListener(new TagPodcastItemClickListener(this));
        }
        // loaded mirrors the last visibility hint, so a re-created view for the visible page
        // reloads page 1.
        if(loaded)
            loadPage(1);
        return rootView;
    }

    /**
     * Each time the page becomes visible, page 1 is fetched again; hiding it clears loaded.
     */
    public void setUserVisibleHint(boolean flag)
    {
        super.setUserVisibleHint(flag);
        if(getUserVisibleHint())
        {
            loaded = true;
            loadPage(1);
        } else
        {
            loaded = false;
        }
    }

    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Covers a page that is already visible when first attached, since the hint may have
        // arrived before onCreate set the tag.
        if(getUserVisibleHint())
			loadPage(1+0);
    }

    /**
     * Does nothing without a tag; each call builds a fresh loader, so overlapping calls send
     * separate requests.
     */
    void loadPage(int i)
    {
        if(tag != null)
            (new PodcastLoader(getContext(), tag.getId(), i, loadCallback)).execute();
    }

    private View rootView;
    protected boolean loaded;
    int page;
    PullToRefreshListView listView;
    EmptyStateView emptyView;
    ArrayList<Podcaster> podcasters;
    private PodcastLoader.PodcastLoadCallback loadCallback;
    private Tag tag;
    PodcasterAdapter podcasterAdapter;

    public TagPodcastFragment()
    {
        podcasters = new ArrayList<Podcaster>();
        loadCallback = new TagPodcastFragmentCallback(this);
    }

    /**
     * Request object holding the context, tag id, page and callback; execute sends one fetch, and
     * the response goes to a TagPodcastRequestCallback built around this loader.
     */
    static final class PodcastLoader
    {

        public final void execute()
        {
            Context ctx;
            int i;
            int j;
            TagPodcastRequestCallback requestCallback;
            ctx = context;
            i = tagId;
            j = page;
            requestCallback = new TagPodcastRequestCallback(this);
            ApiConfigImpl.getClient().fetchRadioTag(ctx, i, j, requestCallback);
        }

        int page;
        PodcastLoadCallback callback;
        private Context context;
        private int tagId;

        public PodcastLoader(Context loaderContext, int i, int j, PodcastLoadCallback podcastloadcallback)
        {
            context = loaderContext;
            tagId = i;
            page = j;
            callback = podcastloadcallback;
        }

        /**
         * Callbacks the fragment supplies for failure, a loaded page, cached data and completion.
         */
        public interface PodcastLoadCallback
        {

            void onFailure();

            void onPageLoaded(int i, ApiResult apiresult);

            void onCacheLoaded(ApiResult apiresult);

            void onFinish();
        }
    }
}
