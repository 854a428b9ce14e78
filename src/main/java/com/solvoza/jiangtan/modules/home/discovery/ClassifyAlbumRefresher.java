/*
 * Reloads the column list of a ClassifyAlbumListFragment when the user pulls down or when
 * DoneCallback.onDone fires. Each reload creates a fresh ColumnLoadTask, which fetches the
 * homepage for the stored SubCategory's value. The task routes its results through
 * ClassifyAlbumRequestCallback to a RefresherLoadCallback bound to this refresher. That callback
 * writes back into this class's package-visible fields (columns, adapters, history column,
 * pageKey, pageName), so those fields are the state the two classes share.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.SubCategory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.adapters.BannerGridAdapter;
import com.solvoza.jiangtan.adapters.ColumnNavAdapter;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.modules.home.danxingben.ClassifyAlbumListFragment;
import com.solvoza.lib.ApiConfigImpl;

import java.util.List;

public final class ClassifyAlbumRefresher
    implements PullToRefreshBase.OnRefreshListener2<ListView>, DoneCallback
{
    /**
     * Holds one request: ClassifyAlbumRequestCallback reads pageKey, pageName and callback from it
     * when results arrive, so the constructor must set them before load is called.
     */
    static final class ColumnLoadTask
    {
        private SubCategory subCategory;
        private Context context;

        public final void load()
        {
            String cat_id = subCategory.getValue();
            // The SubCategory value is sent as the channel id, so subCategory must be non-null by
            // the time load runs.
            ApiConfigImpl.getClient().fetchHomepageByChannel(context, cat_id, new ClassifyAlbumRequestCallback(this));
        }

        String pageKey;
        String pageName;
        LoadCallback callback;

        public ColumnLoadTask(Context context, String key, String name, LoadCallback callback,SubCategory subCategory)
        {
            this.context = context;
            pageKey = key;
            pageName = name;
            this.callback = callback;
            this.subCategory = subCategory;
        }

        /**
         * Hooks called by ClassifyAlbumRequestCallback; onLoadSuccess and onDataUpdated receive
         * the task's pageKey and pageName as regionCode and regionName.
         */
        public static interface LoadCallback
        {

            public abstract void onLoadSuccess(String regionCode, String regionName, ApiResult result);

            public abstract void onLoadFailed();

            public abstract void onDataUpdated(String regionCode, String regionName, ApiResult result);

            public abstract void onLoadFinish();
        }
    }


    RequestCallback categoryKey;
    BannerGridAdapter columnAdapter;
    Column historyColumn;
    ColumnNavAdapter cardAdapter;
    String pageKey;
    String pageName;
    int styleMode;
    boolean hasGuessLike;
    boolean fmEnabled;
    PullToRefreshListView listView;
    ClassifyAlbumListFragment fragment;
    List<Column> columns;
    List<Column> allColumns;
    private SubCategory subCategory;

    public final BannerGridAdapter getColumnAdapter()
    {
        return columnAdapter;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshview)
    {
        // The last-updated label is set before the load starts, so it shows the time of the pull
        // rather than the time of the response.
        String label = DateUtils.formatDateTime(fragment.getContext(), System.currentTimeMillis(), 0x80011);
        refreshview.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        loadColumns();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshview)
    {
    }

    private void loadColumns()
    {
        // The current pageKey and pageName travel with the task, and RefresherLoadCallback writes
        // them back to this refresher once a result arrives.
        ColumnLoadTask columnloadtask = new ColumnLoadTask(fragment.getContext(), pageKey, pageName, new RefresherLoadCallback(this),subCategory);
        columnloadtask.load();
    }

    @Override
    public final void onDone()
    {
        // The fragment's empty view is switched to loading before the reload, so the user sees
        // progress while the request runs.
        fragment.getEmptyViewPager().showLoading();
        loadColumns();
    }

}
