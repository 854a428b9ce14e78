/*
 * Shows system messages as a list that loads further pages when pulled up from the bottom, and
 * opens whatever content a tapped message points to. Messages handed to setMessages before the
 * fragment is created are added to the adapter in onCreate, which also sets page and reachedEnd
 * from their hasNext flag; later calls go straight to the adapter. onCreateView shows the list or
 * the empty state from the adapter count. Each pull-up either shows an end or no-network label and
 * posts a delayed runnable, or requests the held page through the shared callback. Pausing asks
 * the client to clear messages of the "system" kind.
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
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SystemMessage;
import com.lannorix.lib.api2.model.SystemMessageInfo;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.Track;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.jiangtan.activity.TopicAlbumListActivity;
import com.solvoza.jiangtan.activity.WebViewActivity;
import com.solvoza.jiangtan.adapters.SystemMessageAdapter;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.PlayerController;

/**
 * The list view and the empty-state view are both handed this instance as their listener.
 */
public class MessageSystemFragment extends BaseFragment
		implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, DoneCallback {

	private View rootView;
	PullToRefreshListView listView;
	SystemMessageAdapter adapter;
	/**
	 * Copy of the last non-empty list passed to setMessages; read only by onCreate when it builds
	 * the adapter.
	 */
	private ResultList<SystemMessage> messages;
	/**
	 * Holds the host activity after onAttach has cast it to SystemMessageListener.
	 */
	private SystemMessageListener listener;

	EmptyStateView emptyView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fragment容器activity里必须实现相应接口
		try {
			listener = (SystemMessageListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnSystemMessageListener");
		}
	}

	/**
	 * Number of the next page to request; onCreate moves it from 1 to 2 when the held messages
	 * report hasNext.
	 */
	int page = 1;
	/**
	 * True when the held messages report no next page; pull-up then shows the end label instead of
	 * fetching.
	 */
	boolean reachedEnd = false;

	/**
	 * Declares no methods, but onAttach still requires the host activity to implement it.
	 */
	public interface SystemMessageListener {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built only while no adapter exists, so re-creating the view keeps the loaded rows.
		// Example: held messages with hasNext true give page 2; with no messages held, page stays
		// 1 and reachedEnd stays false.
		if (adapter == null) {
			adapter = new SystemMessageAdapter(getActivity());
			adapter.addMessages(messages);
			if (messages != null) {
				if (messages.hasNext()) {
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
		rootView = inflater.inflate(R.layout.fragment_message_system, container, false);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.system_list);
		// Pulling down is disabled, so onPullDownToRefresh has nothing to do.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) this);
		listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);

		emptyView = new EmptyStateView(rootView.findViewById(R.id.layoutEmpty_Message_System), getContext(), this);
		emptyView.setEmptyContent(R.drawable.nonews_xhdpi, "没有系统消息", null);
		listView.setAdapter(adapter);
		// The visible state is chosen from the adapter count when the view is created; setMessages
		// switches it later.
		if (adapter.getCount() <= 0) {
			emptyView.showEmptyState();
			listView.setVisibility(View.GONE);
		} else {
			emptyView.hideAll();
			listView.setVisibility(View.VISIBLE);
		}
		return rootView;
	}

	/**
	 * Receives the result of every page request made in onPullUpToRefresh.
	 */
	RequestCallback callback = new MessageSystemListCallback(this);

	@Override
	public void onPause() {
		super.onPause();
		ApiConfigImpl.getClient().clearMessages(getActivity(), "system");
	}

	/**
	 * Null or empty input hides the list, shows the empty state and returns without touching the
	 * adapter. Otherwise the items and their hasNext flag are copied into a new ResultList and
	 * handed to the adapter if one exists, then the list is shown. Views are null-checked because
	 * this can run before onCreateView. page and reachedEnd are not changed here.
	 */
	public final void setMessages(ResultList<SystemMessage> apiMessages) {
		messages = new ResultList<>();
		if (apiMessages == null || 0 == apiMessages.size()) {
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
			if (emptyView != null) {
				emptyView.showEmptyState();
			}
			return;
		}
		messages.setHasNext(apiMessages.hasNext());
		messages.clear();
		messages.addAll(apiMessages);// 更新model messages
		// Before onCreate there is no adapter; the copy kept in messages is added when onCreate
		// builds one.
		if (adapter != null) {
			adapter.addMessages(messages);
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
		// At the end, or without a network, the matching label is shown and a refresher runnable
		// for this fragment is posted to run after 1000 ms; no request is sent in either case.
		if (reachedEnd) {
			listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
			listView.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
			listView.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
			listView.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));// 到底之后刷新
			listView.postDelayed(new MessageSystemRefresher(this), 1000);
		} else {
			if (NetworkChecker.isNetworkAvailable(getActivity())) {
				// Normal labels are set again because an earlier pull may have left the end or
				// no-network labels in place.
				listView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
				listView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
				listView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
				listView.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));// 还是刷新
				getActivity();
				ApiConfigImpl.getDefaultClient().fetchSystemMessages(getActivity(), page, callback);
			} else {
				listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
				listView.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
				listView.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
				listView.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
				listView.postDelayed(new MessageSystemPostRefresher(this), 1000);
			}
		}
	}

	@Override
	public final void onDone() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views of the refreshable list count in position, so they are subtracted to reach
		// the adapter index; with one header, position 1 maps to index 0.
		int pos = position - listView.getRefreshableView().getHeaderViewsCount();
		SystemMessage message = adapter.getMessage(pos);
		if (null != message) {
			SystemMessageInfo info = message.getSystemMessage();
			if (null != info) {
				// The class of the data object depends on the type, so each case casts it; data of
				// another class would throw ClassCastException. Types without a case do nothing.
				switch (info.getType()) {
				case 2: // track
					Track track = (Track) info.getData();
					PlayerController.play(getActivity(), track);
					break;
				case 3: // album
					Album album = (Album) info.getData();
					AlbumTrackListActivity.launch(getActivity(), album);
					break;
				case 4: // topic
					Topic topic = (Topic) info.getData();
					// A topic tied to an album opens that album directly, built from its id alone;
					// a topic whose album id is 0 or below opens the topic's album list.
					if (topic.getAlbumId() > 0) {
						AlbumTrackListActivity.launch(getActivity(), new Album(topic.getAlbumId()));
					} else {
						TopicAlbumListActivity.start(getActivity(), topic);
					}
					break;
				case 5: // podcaster
					Podcaster userInfo = (Podcaster) info.getData();
					PodcastHomePageActivity.start(getActivity(), userInfo.getId());
					break;
				case 6: // web page
					// The page opens with an empty title, and setNetTitleEnable(true) is set on
					// its parameters.
					String url = (String) info.getData();
					WebViewActivity.WebViewParams localIntentWebViewParams = new WebViewActivity.WebViewParams(url,
							"");
					localIntentWebViewParams.setNetTitleEnable(true);
					WebViewActivity.start(getActivity(), localIntentWebViewParams);
					break;
				default:
					break;
				}
			}
		}
	}
}
