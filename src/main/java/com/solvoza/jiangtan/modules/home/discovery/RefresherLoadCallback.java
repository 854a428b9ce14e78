/*
 * Applies a ColumnLoadTask result to a ClassifyAlbumRefresher and its fragment. onDataUpdated and
 * onLoadSuccess run the same steps. They stop the refresh indicator and rebuild refresher.columns
 * from columns that have a type. They request guess-like data and handle the play-history column
 * according to fmEnabled and the last played track. They push the list to both adapters and show
 * it. Last, they save the previous page name and store the new page key and name. onLoadFailed
 * shows a toast, and onLoadFinish only reads the column count.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.view.View;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;

final class RefresherLoadCallback
    implements com.solvoza.jiangtan.modules.home.discovery.ClassifyAlbumRefresher.ColumnLoadTask.LoadCallback
{

    final ClassifyAlbumRefresher refresher;

    RefresherLoadCallback(ClassifyAlbumRefresher classifyalbumrefresher)
    {
        super();
        refresher = classifyalbumrefresher;
    }

    @Override
    public final void onDataUpdated(String pagekey, String pagename, ApiResult apiresult)
    {
        // Every step is skipped when the fragment is null, has no activity, or its activity is
        // finishing, so no views are touched for a closing screen.
        if (refresher.fragment != null && refresher.fragment.getActivity() != null && !refresher.fragment.getActivity().isFinishing())
        {
            refresher.listView.onRefreshComplete();
            if (refresher.allColumns != null)
            {
                // Both lists are emptied before the result code is checked, so a null or non-zero
                // result leaves refresher.columns empty and skips the adapter and view updates
                // below.
                refresher.allColumns.clear();
            }
            refresher.columns.clear();
            if (apiresult != null && apiresult.getCode() == 0)    {
                // The returned list replaces allColumns, and columns receives only its entries
                // whose type is non-null and non-empty; for example, four entries with one null
                // type give three columns.
                refresher.allColumns = (List) apiresult.getData();
                if (refresher.allColumns != null && refresher.allColumns.size() > 0)
                {
                    for (int j = 0; j < refresher.allColumns.size(); j++)
                    {
                        Column column = refresher.allColumns.get(j);
                        if (column.getType() != null && !column.getType().equals(""))
                        {
                            refresher.columns.add(column);
                        }
                    }

                }
                // The flag is reset before the scan, so it ends true only when a guess-like
                // request was started for this result.
                refresher.hasGuessLike = false;
                if (refresher.columns != null && refresher.columns.size() != 0)
                {
                    for (int i = 0; i < refresher.columns.size(); i++)
                    {
                        Column column1 = refresher.columns.get(i);
                        if (column1.getType().equals("column_style_guess_like"))
                        {
                            String href = column1.getHref();
                            String parts[] = href.split("/");
                            // The id is the href's last path segment: x/y/77 splits to [x, y, 77],
                            // and index length-1 gives 77. split drops a trailing empty part, so
                            // x/y/ gives y. The result goes to refresher.categoryKey.
                            String guessLikeId = parts[-1 + parts.length];
                            refresher.hasGuessLike = true;
                            ApiConfigImpl.getClient().fetchIndexForLike(refresher.fragment.getActivity(), guessLikeId, refresher.categoryKey);
                            break;
                        }
                    }

                }
                // With fmEnabled off, any history column kept from an earlier load is removed from
                // the new list.
                if (!refresher.fmEnabled)
                {
                    if (refresher.historyColumn != null && refresher.columns.contains(refresher.historyColumn))
                    {
                        refresher.columns.remove(refresher.historyColumn);
                    }
                } else
                {
                    // With fmEnabled on, the last played track decides the history column; when
                    // there is no track, fmEnabled is turned off, so later loads take the removal
                    // branch above.
                    Track track = PlayHistoryStore.getInstance().getLastPlayedTrack();
                    if (track != null)
                    {
                        // A new history column is built unless index 1 already holds an fm_history
                        // column whose first item is this same Track instance; the check compares
                        // references, so an equal but distinct Track counts as changed.
                        if (refresher.columns == null || refresher.columns.size() < 2 || !refresher.columns.get(1).getType().equals("fm_history") || refresher.columns.get(1).getDataList().get(0).getContent() != track)
                        {
                            // An outdated fm_history entry at index 1 is removed first; for
                            // example, [A, fm_history, B] becomes [A, B].
                            if (refresher.columns != null && refresher.columns.size() >= 2 && refresher.columns.get(1).getType().equals("fm_history"))
                            {
                                refresher.columns.remove(1);
                            }
                            HomeRecommend homerecommend = new HomeRecommend();
                            homerecommend.setContent(track);
                            ArrayList arraylist = new ArrayList();
                            arraylist.add(homerecommend);
                            // The rebuilt column replaces refresher.historyColumn, which the
                            // fmEnabled-off branch compares against on later loads.
                            refresher.historyColumn = new Column();
                            refresher.historyColumn.setTitle("\u6536\u542C\u5386\u53F2");
                            refresher.historyColumn.setType("fm_history");
                            refresher.historyColumn.setDataList(arraylist);
                        }
                    } else
                    {
                        refresher.fmEnabled = false;
                    }
                }
                refresher.columnAdapter.setColumns(refresher.columns);
                refresher.columnAdapter.setBannerPosition(refresher.styleMode);
                refresher.columnAdapter.notifyDataSetChanged();
                refresher.cardAdapter.setColumns(refresher.columns);
                refresher.cardAdapter.notifyDataSetChanged();
                refresher.listView.setVisibility(View.VISIBLE);
                // The list is made visible and the empty view hidden only for a zero result code;
                // on other results the empty view keeps whatever it was showing.
                refresher.fragment.getEmptyViewPager().hideAll();
            }
            AppSettings.getInstance();
            // pageName still holds the previous value here, and the key and name from the task are
            // assigned only after it has been saved.
            AppSettings.saveLastSelectedRegion(refresher.pageName);
            refresher.pageKey = pagekey;
            refresher.pageName = pagename;
        }
    }

    @Override
    public final void onLoadFailed()
    {
        if (refresher.fragment != null && refresher.fragment.getActivity() != null && !refresher.fragment.getActivity().isFinishing())
        {
            refresher.listView.onRefreshComplete();
            // Both branches show the same no_net_toast string whether or not the network is
            // reported available; only the context passed to the toast differs.
            if (LannoRixApplication.getInstance().isNetworkAvailable())
            {
                Toast.makeText(refresher.fragment.getActivity(), refresher.fragment.getString(R.string.no_net_toast), Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(refresher.fragment.getContext(), R.string.no_net_toast, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onLoadFinish()
    {
        // This only reads the column count; the empty view stays as the load handlers left it.
        refresher.columns.size();
    }

    @Override
    public final void onLoadSuccess(String pagekey, String pagename, ApiResult apiresult)
    {
        // Follows the same steps as onDataUpdated, except that the guess-like request gets the
        // fragment's context instead of its activity.
        if (refresher.fragment != null && refresher.fragment.getActivity() != null && !refresher.fragment.getActivity().isFinishing())
        {
            refresher.listView.onRefreshComplete();
            if (refresher.allColumns != null)
            {
                refresher.allColumns.clear();
            }
            refresher.columns.clear();
            if (apiresult != null && apiresult.getCode() == 0)
            {
                refresher.allColumns = (List) apiresult.getData();
                if (refresher.allColumns != null && refresher.allColumns.size() > 0)
                {
                    for (int j = 0; j < refresher.allColumns.size(); j++)
                    {
                        Column column = refresher.allColumns.get(j);
                        if (column.getType() != null && !column.getType().equals(""))
                        {
                            refresher.columns.add(column);
                        }
                    }

                }
                refresher.hasGuessLike = false;
                if (refresher.columns != null && refresher.columns.size() != 0)
                {
                    for (int i = 0; i < refresher.columns.size(); i++)
                    {
                        Column column1 = refresher.columns.get(i);
                        if (column1.getType().equals("column_style_guess_like"))
                        {
                            String href = column1.getHref();
                            String parts[] = href.split("/");
                            String guessLikeId = parts[-1 + parts.length];
                            refresher.hasGuessLike = true;
                            ApiConfigImpl.getClient().fetchIndexForLike(refresher.fragment.getContext(), guessLikeId, refresher.categoryKey);
                            break;
                        }
                    }

                }
                if (!refresher.fmEnabled)
                {
                    if (refresher.historyColumn != null && refresher.columns.contains(refresher.historyColumn))
                    {
                        refresher.columns.remove(refresher.historyColumn);
                    }
                } else
                {
                    Track track = PlayHistoryStore.getInstance().getLastPlayedTrack();
                    if (track != null)
                    {
                        if (refresher.columns == null || refresher.columns.size() < 2 || !refresher.columns.get(1).getType().equals("fm_history") || refresher.columns.get(1).getDataList().get(0).getContent() != track)
                        {
                            if (refresher.columns != null && refresher.columns.size() >= 2 && refresher.columns.get(1).getType().equals("fm_history"))
                            {
                                refresher.columns.remove(1);
                            }
                            HomeRecommend homerecommend = new HomeRecommend();
                            homerecommend.setContent(track);
                            ArrayList arraylist = new ArrayList();
                            arraylist.add(homerecommend);
                            refresher.historyColumn = new Column();
                            refresher.historyColumn.setTitle("\u6536\u542C\u5386\u53F2");
                            refresher.historyColumn.setType("fm_history");
                            refresher.historyColumn.setDataList(arraylist);
                        }
                    } else
                    {
                        refresher.fmEnabled = false;
                    }
                }
                refresher.columnAdapter.setColumns(refresher.columns);
                refresher.columnAdapter.setBannerPosition(refresher.styleMode);
                refresher.columnAdapter.notifyDataSetChanged();
                refresher.cardAdapter.setColumns(refresher.columns);
                refresher.cardAdapter.notifyDataSetChanged();
                refresher.listView.setVisibility(View.VISIBLE);
                refresher.fragment.getEmptyViewPager().hideAll();
            }
            AppSettings.getInstance();
            AppSettings.saveLastSelectedRegion(refresher.pageName);
            refresher.pageKey = pagekey;
            refresher.pageName = pagename;
        }
    }
}
