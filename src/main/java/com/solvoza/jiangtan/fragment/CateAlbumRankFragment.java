/*
 * Shows one custom ranking, chosen by the int "id" argument, as a pull-to-refresh album list.
 * onCreateView builds the list, the adapter and a no-network empty view, then starts loadRank
 * right away. The fetch result goes to CateRankLoadCallback. showRank turns a rank's contents into
 * Album objects and replaces the list contents with them.
 */
package com.solvoza.jiangtan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.CustomRank;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.AlbumAdapter2;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;

public class CateAlbumRankFragment extends BaseFragment {
    PullToRefreshListView listView;
    ProgressBarText progressBar;

    /**
     * Created in onCreateView and shared with the adapter; showRank needs the view to have been
     * built first.
     */
    ArrayList<Album> albums;
    AlbumAdapter2 adapter;

    private View.OnClickListener itemClickListener = new AlbumSubscribeClickListener(this);

    private int rankId;

    /**
     * Converts the rank contents to albums and shows them in the list.
     */
    final void showRank(CustomRank rank) {
        if (rank != null) {
            // A null rank or a null contents list leaves the current albums unchanged, while an
            // empty contents list clears them.
            ArrayList<CustomRank.Content> contents = rank.getContents();
            if (contents != null) {
                ArrayList<Album> rankAlbums = new ArrayList<Album>();
                for (CustomRank.Content content : contents) {
                    Album album = new Album();
                    album.setTitle(content.getTitle());
                    album.setId(content.getId());
                    album.setDescription(content.getDescribe());
                    album.setImageUrl(content.getImageUrl());
                    album.setSubscribeCount(content.getSubscribeNumber());
                    album.setSubscribed(content.isSubscribe());
                    rankAlbums.add(album);
                }
                // The list is refilled in place because the adapter holds this same list object;
                // assigning a new list to the field would leave the adapter showing the old one.
                albums.clear();
                albums.addAll(rankAlbums);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_rank, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullListView);
        progressBar = (ProgressBarText) rootView.findViewById(R.id.progressbar_text);

        albums = new ArrayList<Album>();
        adapter = new AlbumAdapter2(getActivity(), albums);
        adapter.setOnSubscribeClickListener(itemClickListener);
        listView.setAdapter(adapter);
        listView.setVisibility(View.INVISIBLE);
        listView.setOnItemClickListener(new AlbumRankItemClickListener(this));
        listView.setOnRefreshListener(new CateAlbumRankRefreshListener(this));
        ListEmptyViews.showNoNetwork(getActivity(), listView, new CateRankTabClickListener(this));

        // Needs an arguments bundle; if the "id" key is absent, getInt returns 0.
        rankId = getArguments().getInt("id");
        loadRank();

        return rootView;
    }

    final void loadRank() {
        // Uses the rankId read in onCreateView, so a reload from the refresh or retry listeners
        // asks for the same ranking.
        ApiConfigImpl.getClient().fetchRankingContent(getActivity(), rankId, new CateRankLoadCallback(this));
    }
}
