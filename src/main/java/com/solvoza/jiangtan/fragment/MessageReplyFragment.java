/*
 * Shows the replies the user has received as a list that loads further pages when pulled up from
 * the bottom, and lets the user reply to or copy a tapped entry. Comments can arrive through
 * setComments before or after the views exist. onCreate seeds a newly built adapter with whatever
 * comments are held, and onCreateView picks between the list and the empty state from the adapter
 * count. The page and reachedEnd fields carry paging state between setComments, onCreate and each
 * pull-up, which requests the page held in page through the shared callback. Setting shouldRefresh
 * before the view is created makes onCreateView clear the list and fetch page 1 again, and pausing
 * asks the client to clear messages of the "reply" kind.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Comment;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.lib.api2.model.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.adapters.ReplyMessageAdapter;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.CommentReplyDialog;
import com.solvoza.jiangtan.common.widget.CommentReplyPopupMenu;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.lib.ApiConfigImpl;

/**
 * The list view and the empty-state view are both handed this instance as their listener.
 */
public class MessageReplyFragment extends BaseFragment
		implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, DoneCallback {

	private View rootView;
	ReplyMessageAdapter adapter;
	PullToRefreshListView listView;
	/**
	 * Copy of the last non-empty list passed to setComments; onCreate adds it to the adapter when
	 * it first builds one.
	 */
	private ResultList<UserComment> comments;
	ReplyListener listener;
	private CommentReplyPopupMenu popupMenu;

	EmptyStateView emptyView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host activity that does not implement ReplyListener fails at once with a
		// ClassCastException naming the activity.
		try {
			listener = (ReplyListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnReplyListener");
		}
	}

	/**
	 * Number of the next page to request; starts at 1 and goes up by one each time a loaded list
	 * reports hasNext.
	 */
	int page = 1;
	/**
	 * Set once a loaded list reports no next page; pull-up then shows the bottom label instead of
	 * fetching.
	 */
	boolean reachedEnd = false;

	public interface ReplyListener {
		public void onReply();
	}

	/**
	 * One-shot flag read by onCreateView: when true it clears the adapter, resets paging and
	 * fetches page 1, then clears itself.
	 */
	public boolean shouldRefresh = false;

	/**
	 * The replied-to user's real name is inserted into the message_reply format string for the
	 * title, and the send listener gets the dialog together with the track and comment being
	 * answered.
	 */
	void showReplyDialog(UserInfo userInfo, Track track, Comment comment) {
		CommentReplyDialog dialog = new CommentReplyDialog(getActivity());
		dialog.setTitle(String.format(getString(R.string.message_reply), userInfo.getReal_name()));
		dialog.setSendClickListener(new ReplySendClickListener(this, dialog, track, comment));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter outlives view re-creation, so it is built and seeded only while none exists.
		// Example: held comments with hasNext true leave page at 2; with hasNext false page stays
		// 1 and reachedEnd is set; with no comments held page is 1 and reachedEnd stays false.
		if (adapter == null) {
			adapter = new ReplyMessageAdapter(getActivity());
			adapter.addComments(comments);
			this.page = 1;
			if (comments != null) {
				if (comments.hasNext()) {
					this.page = this.page + 1;
				} else {
					reachedEnd = true;
				}
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_message_reply, container, false);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.reply_list);
		// Only pulling from the end is enabled, which is why onPullDownToRefresh has nothing to
		// do.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) this);
		listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);

		emptyView = new EmptyStateView(rootView.findViewById(R.id.layoutEmpty_Message_Reply), getContext(), this);
		emptyView.setEmptyContent(R.drawable.nonews_xhdpi, "还没有收到回复", null);

		listView.setAdapter(adapter);
		// The visible state is chosen from what the adapter already holds, before any refresh
		// below clears it.
		if (adapter.getCount() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.hideAll();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.showEmptyState();
		}
		// Clearing the adapter and resetting paging before the fetch makes page 1 start a fresh
		// list; resetting the flag stops a later view re-creation from fetching again.
		if (shouldRefresh) {
			adapter.clear();
			reachedEnd = false;
			this.page = 1;
			getActivity();
			ApiConfigImpl.getDefaultClient().fetchReplies(getActivity(), page, callback);
			shouldRefresh = false;
		}
		return rootView;
	}

	/**
	 * Shared by every fetch in this fragment, both the forced refresh and pull-up paging.
	 */
	RequestCallback callback = new MessageReplyListCallback(this);

	@Override
	public void onPause() {
		super.onPause();
		ApiConfigImpl.getClient().clearMessages(getActivity(), "reply");
	}

	/**
	 * Null or empty input hides the list, shows the empty state and returns, leaving page,
	 * reachedEnd and the adapter as they were. Otherwise the items and their hasNext flag are
	 * copied into a new ResultList, paging moves on and the views are updated. The adapter and
	 * each view are null-checked because this can run before onCreate or onCreateView.
	 */
	public final void setComments(ResultList<UserComment> apiComments) {
		comments = new ResultList<>();
		if (apiComments == null || 0 == apiComments.size()) {
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
			if (emptyView != null) {
				emptyView.showEmptyState();
			}
			return;
		}
		comments.setHasNext(apiComments.hasNext());
		comments.clear();
		comments.addAll(apiComments);// 更新comments

		// Example: a first page with hasNext true moves page from 1 to 2, so the next pull-up asks
		// for page 2.
		if (comments != null) {
			if (comments.hasNext()) {
				this.page = this.page + 1;
			} else {
				reachedEnd = true;
			}
		}
		if (adapter != null) {
			adapter.addComments(comments);
		}

		if (emptyView != null) {
			emptyView.hideAll();
		}
		if (listView != null) {
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// At the end no request is sent: the bottom labels are shown and a MessageReplyRefresher
		// for this fragment is posted to run after 1000 ms.
		if (reachedEnd) {
			listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
			listView.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
			listView.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
			listView.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));// 到底之后刷新
			listView.postDelayed(new MessageReplyRefresher(this), 1000);
		} else {
			// With a network the normal labels are set again, because an earlier pull may have
			// left the bottom or no-network labels; without one, the no-network labels are shown
			// and a MessageReplyPostRefresher runs after 1000 ms instead of a request.
			if (NetworkChecker.isNetworkAvailable(getActivity())) {
				listView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
				listView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
				listView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
				listView.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));// 还是刷新
				getActivity();
				ApiConfigImpl.getDefaultClient().fetchReplies(getActivity(), page, callback);
			} else {
				listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
				listView.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
				listView.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
				listView.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
				listView.postDelayed(new MessageReplyPostRefresher(this), 1000);
			}
		}

	}

	/**
	 * Built on first use and reused for every tap; onItemClick replaces its listeners each time so
	 * they refer to the tapped entry.
	 */
	private CommentReplyPopupMenu getPopupMenu() {
		if (popupMenu == null) {
			popupMenu = new CommentReplyPopupMenu(getActivity());
		}

		return popupMenu;

	}

	@Override
	public final void onDone() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position counts the refreshable list's header views, so they are subtracted to get
		// the adapter index; with one header, position 1 maps to index 0.
		int pos = position - listView.getRefreshableView().getHeaderViewsCount();
		UserComment comment = adapter.getUserComment(pos);
		if (null != comment) {
			UserInfo user = comment.getUserInfo();
			Track track = comment.getTrack();
			Comment reply = comment.getComment();
			// The menu appears only when the entry has a user, a track and a comment, since the
			// reply listener is built from all three.
			if (null != user && null != track && null != reply) {
				CommentReplyPopupMenu popupMenu = getPopupMenu();
				popupMenu.setReplyListener(new ReplyClickListener(this, user, track, reply));
				popupMenu.setCopyListener(new ReplyCopyClickListener(this, comment));
				popupMenu.showAboveView(view);
			}
		}
	}
}
