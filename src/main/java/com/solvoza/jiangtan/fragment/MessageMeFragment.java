/*
 * Lists the user's comments in a pull-to-refresh list that pages from the bottom. Data arrives in
 * two ways: setComments passes in a ready ResultList, and fetchComments results come back through
 * MessageMeLoadCallback. currentPage moves forward whenever a result reports hasNext; otherwise
 * noMore is set. Setting needsRefresh makes the next onCreateView clear the adapter and reload
 * from page 1. Tapping a row opens a popup with delete and copy actions that receive this fragment
 * and the comment.
 */
package com.solvoza.jiangtan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.UserComment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.adapters.CommentMessageAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.CommentReplyPopupMenu;
import com.solvoza.lib.ApiConfigImpl;

public class MessageMeFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, DoneCallback {

    CommentMessageAdapter adapter;
    PullToRefreshListView listView;
    /**
     * The next page to request; it starts at 1 and rises after each result that has a next page.
     */
    int currentPage = 1;
    boolean noMore = false;
    /**
     * Public so that outside code can ask for a reload; onCreateView resets it after sending the
     * request.
     */
    public boolean needsRefresh = false;
    RequestCallback commentCallback = new MessageMeLoadCallback(this);

    private View rootView;
    /**
     * Holds comments given through setComments before the adapter exists, so that onCreate can add
     * them later.
     */
    private ResultList<UserComment> comments;

    EmptyStateView emptyView;

    /**
     * Sets the end-of-data flag and returns true unconditionally.
     */
    static boolean markNoMore(MessageMeFragment fragment) {
        fragment.noMore = true;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created only once per instance. Comments stored earlier are added now,
        // and for example a stored list with hasNext moves currentPage from 1 to 2.
        if (adapter == null) {
            adapter = new CommentMessageAdapter(getActivity());
            // 给评论内容列表添加数据
            adapter.addComments(comments);
            if (comments != null) {
                if (comments.hasNext()) {
                    currentPage++;
                } else {
                    noMore = true;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_me, container,false);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.me_list);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        emptyView = new EmptyStateView(rootView.findViewById(R.id.layoutEmpty_Message_Me), getContext(), this);
        emptyView.setEmptyContent(R.drawable.nonews_xhdpi, "您还没有评论", null);

        // With no rows, the list is hidden and the empty-state view is shown instead.
        if (adapter.getCount() <= 0) {
            listView.setVisibility(View.GONE);
            emptyView.showEmptyState();
        }

        // A requested reload drops existing rows and restarts paging at page 1 before fetching.
        if (needsRefresh) {
            adapter.clear();
            currentPage = 1;
            noMore = false;
            getActivity();
            ApiConfigImpl.getDefaultClient().fetchComments(this.getActivity(), currentPage, commentCallback);
            needsRefresh = false;
        }

        return rootView;
    }

    /**
     * 设置评论内容
     */
    public final void setComments(ResultList<UserComment> comments) {
        // The incoming list is copied into a new ResultList along with its hasNext flag, so later
        // changes to the caller's list do not reach this copy.
        this.comments = new ResultList<UserComment>();
        if (comments != null) {
            this.comments.setHasNext(comments.hasNext());
            this.comments.clear();
            this.comments.addAll(comments);
            // Without an adapter, the copy waits in the comments field for onCreate; with one,
            // rows are added and the page state moves on now.
            if (adapter != null) {
                // 给评论内容列表添加数据
                adapter.addComments(this.comments);
                if (this.comments != null) {
                    if (this.comments.hasNext()) {
                        currentPage++;
                    } else {
                        noMore = true;
                    }
                }
            }
            if (emptyView != null) {
                emptyView.hideAll();
            }
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            // A null argument hides the list and shows the empty state; any rows already in the
            // adapter stay there.
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.showEmptyState();
            }
        }
    }

    @Override
    public final void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Once all pages are loaded, the end-of-list drawable and labels are shown and
        // MessageMeRefreshTask runs after 1000 ms instead of a request.
        if (noMore) {
            listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            listView.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
            listView.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
            listView.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
            listView.postDelayed(new MessageMeRefreshTask(this), 1000);
        } else {
            // With a network, the normal loading labels come back and the next page is fetched;
            // without one, the no-network labels are shown and MessageMeNoNetStopRefreshTask runs
            // after 1000 ms.
            if (NetworkChecker.isNetworkAvailable(getActivity())) {
                listView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
                listView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                listView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
                listView.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
                getActivity();
                ApiConfigImpl.getDefaultClient().fetchComments(this.getActivity(), currentPage, commentCallback);
            } else {
                listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
                listView.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
                listView.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
                listView.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
                listView.postDelayed(new MessageMeNoNetStopRefreshTask(this), 1000);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取被点击的评论
        final int itemPosition = position - listView.getRefreshableView().getHeaderViewsCount();
        UserComment selectComment = adapter.getUserComment(itemPosition);
        // No menu appears when the adapter returns no comment for that index.
        if (selectComment != null) {
            CommentReplyPopupMenu replyPopupMenu = new CommentReplyPopupMenu(getActivity());
            replyPopupMenu.setDeleteListener(new CommentDeleteClickListener(this, selectComment, itemPosition));
            replyPopupMenu.setCopyListener(new CommentCopyClickListener(this, selectComment));
            replyPopupMenu.showAboveView(view);
        }
    }

    @Override
    public final void onDone() {

    }
}
