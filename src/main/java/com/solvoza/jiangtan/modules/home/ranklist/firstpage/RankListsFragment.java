/*
 * Hosts the pull-to-refresh list of the rank home page. initData attaches a RankListsAdapter and
 * loads the "rank3" homepage channel, and RankDataCallback pushes the result into the adapter.
 * While the list is empty, loadData also shows a status view whose retry calls loadData again
 * through ReloadAction. Visibility changes from the pager hint, onResume and onPause are forwarded
 * to the adapter, so banner ads are turned off when the page is paused or hidden.
 */
package com.solvoza.jiangtan.modules.home.ranklist.firstpage;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.business.loading.LoadTaskFactory;
import com.solvoza.jiangtan.fragment.AbstractBaseFragment;
import com.solvoza.lib.ApiConfigImpl;

public class RankListsFragment extends AbstractBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_ranklists;
  }

  PullToRefreshListView listView;
  RankListsAdapter      adapter;


  @Override
  protected final void initViews() {
    listView = (PullToRefreshListView) findChildView(R.id.pullListView);
  }

  @Override
  protected final void initData() {
    adapter = new RankListsAdapter();
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(this);
    loadData();
  }

  EmptyStateView   statusView;
  private ReloadAction reloadAction = new ReloadAction(this);

  /**
   * Needs adapter to be set, because isListEmpty reads it. The status view is created only while
   * no columns are shown, so a refresh over loaded data keeps the list on screen.
   */
  public final void loadData() {
    ApiConfigImpl.getClient().fetchHomepageByChannel(getContext(), "rank3", new RankDataCallback(this));

    if (isListEmpty()) {
      statusView = LoadTaskFactory.create(rootView, statusView, reloadAction);
    }
  }

  @Override
  public final void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
    loadData();
  }

  /**
   * Only pulling down triggers a reload; pulling up does nothing.
   */
  @Override
  public final void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
  }

  final boolean isListEmpty() {
    return adapter.getCount() == 0;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    setVisibleToUser(isVisibleToUser);
  }

  @Override
  public void onResume() {
    super.onResume();
    // On resume, ads are re-enabled only when the pager hint marks this page as the visible one.
    if (getUserVisibleHint()) {
      setVisibleToUser(true);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    setVisibleToUser(false);
  }

  private void setVisibleToUser(boolean visibleToUser) {
    // adapter is null until initData runs, so visibility changes that arrive before then are
    // dropped.
    if (adapter != null) {
      adapter.setUserVisible(visibleToUser);
    }
  }
}
