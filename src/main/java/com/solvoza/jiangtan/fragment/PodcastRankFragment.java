/*
 * Loads one custom ranking, chosen by the "id" fragment argument, into a pull-to-refresh list, and
 * lets each entry be followed or unfollowed. showRank and updateFollowState change the contents
 * list that rankAdapter shares and then notify the adapter. toggleFollow starts a ContentLoader
 * whose listener depends on the entry's current follow state.
 */
package com.solvoza.jiangtan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.lib.api2.model.CustomRank;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.CustomRankAdapter;
import com.solvoza.jiangtan.business.task.ContentLoader;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;

public class PodcastRankFragment extends BaseFragment {
    PullToRefreshListView refreshListView;
    private int rankId;

    ArrayList<CustomRank.Content> contents;
    CustomRankAdapter rankAdapter;
    CustomRank rank;
    ProgressBarText progressBar;
    private ContentLoader.SecondaryLoadListener followListener = new PodcastFollowListener(this);
    private ContentLoader.PrimaryLoadListener unfollowListener = new PodcastUnfollowListener(this);

    /**
     * 更新列表中对应主播的关注状态
     */
    final void updateFollowState(int id, boolean isFollow) {
        // Changes only the first entry with the given id, and notifies the adapter even when no
        // entry matches.
        ArrayList<CustomRank.Content> list = rankAdapter.getContents();
        if (list != null) {
            for (CustomRank.Content content : list) {
                if (content.getId() == id) {
                    content.setIsFollow(isFollow);
                    break;
                }
            }
            rankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示加载到的榜单内容
     */
    final void showRank(CustomRank newRank) {
        if (newRank != null) {
            rank = newRank;
            ArrayList<CustomRank.Content> rankContents = newRank.getContents();
            // A rank with null contents still replaces rank but leaves the old entries on screen.
            if (rankContents != null) {
                contents.clear();
                contents.addAll(rankContents);
                rankAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_custom_rank, null);

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pullListView);
        progressBar = (ProgressBarText) rootView.findViewById(R.id.progressbar_text);

        // The adapter gets this same list instance, so showRank must change it in place rather
        // than reassign it.
        contents = new ArrayList<CustomRank.Content>();
        rankAdapter = new CustomRankAdapter(getActivity(), contents);

        // The list starts invisible, before any content has loaded.
        refreshListView.setVisibility(View.INVISIBLE);
        rankAdapter.setOnFollowClickListener(new PodcastRankItemClickListener(this));

        refreshListView.setAdapter(rankAdapter);

        refreshListView.setOnItemClickListener(new PodcastRefreshListener(this));

        refreshListView.setOnRefreshListener(new PodcastLoadMoreListener(this));

        ListEmptyViews.showNoNetwork(getActivity(), refreshListView, new PodcastPullCallback(this));

        Bundle b = getArguments();
        // Arguments must be set before the view is created; a missing "id" key yields 0 from
        // getInt.
        rankId = b.getInt("id");

        loadRank();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 加载自定义榜
     */
    final void loadRank() {
        ApiConfigImpl.getClient().fetchRankingContent(getActivity(), rankId, new PodcastRankLoadCallback(this));
    }

    public final void toggleFollow(CustomRank.Content content) {
        // The loader gets the entry's current follow state and id. A followed entry gets the
        // unfollow listener as primary, and any other entry gets the follow listener as secondary.
        ContentLoader contentLoader = new ContentLoader(getActivity(), content.isFollow(), content.getId());
        if (content.isFollow()) {
            contentLoader.setPrimaryListener(unfollowListener);
        } else {
            contentLoader.setSecondaryListener(followListener);
        }
        contentLoader.load();
    }
}
