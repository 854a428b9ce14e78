/*
 * Turns a Category response into the rows of AlbumListLoader's list, adds a banner row and ad
 * rows, and hands the result to the adapter. onSuccess acts only when page is 1 and appends to
 * refreshedAlbums; onResponse acts on any page and appends to albumResults. onFinish shows
 * albumResults if it has rows, else refreshedAlbums, else a no-album empty state, and always ends
 * the list's refresh. onFailure shows the no-network state only when neither list has rows. Ad
 * rows come from the loader's adInfos and adList fields.
 */
package com.solvoza.jiangtan.common.widget.slidingpanel;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.ResultList;
import com.solvoza.jiangtan.R;

/**
 * All state it reads and writes lives on the owning loader, so page, loadMode, sliderColumns and
 * both ad lists must be set there before the request completes.
 */
final class AlbumListCallback extends RequestCallback {
    final AlbumListLoader owner;

    AlbumListCallback(AlbumListLoader albumListLoader) {
        this.owner = albumListLoader;
    }

    /**
     * Builds rows the same way as onResponse, but only when page is 1, and appends them to
     * refreshedAlbums rather than albumResults. Any exception thrown while building is caught and
     * ignored. Because addAll is the last step, nothing is appended in that case.
     */
    @Override
    public final void onSuccess(ApiResult apiResult) {
        super.onSuccess(apiResult);
        try {
            if (this.owner.page == 1) {
                this.owner.fragment.hideEmptyViewPager();
                // Rows are built only while the fragment is attached to a live activity and the
                // result code is 0. Otherwise nothing is appended, although the empty view has
                // already been hidden.
                if (!(this.owner.fragment.getActivity() == null || this.owner.fragment.getActivity().isFinishing() || !this.owner.fragment.isAdded() || apiResult == null || apiResult.getCode() != 0)) {
                    Album album;
                    // getData must hold a Category here; a null or another type throws and ends in
                    // the catch below.
                    Category category = (Category) apiResult.getData();
                    ResultList programList = (ResultList) category.getProgramList();
                    this.owner.fragment.setTitle(category.getTitle());
                    if ((programList == null || programList.size() == 0) && this.owner.page != 1) {
                        Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.last_page) + ">\ufe4f<", Toast.LENGTH_SHORT).show();
                    }
                    ResultList resultList;
                    int i;
                    // Load mode 0 is the only mode that mixes in the banner and ads. Each page
                    // branch first copies every program and then inserts ads, so the insert
                    // positions count program rows plus any banner or earlier ad row.
                    if (this.owner.loadMode == 0 && programList != null && programList.size() > 0) {
                        resultList = new ResultList();
                        if (this.owner.page == 1) {
                            for (i = 0; i < programList.size(); i++) {
                                resultList.add((Album) programList.get(i));
                            }
                            // The banner entry goes first on the first page
                            if (!(this.owner.sliderColumns == null || this.owner.sliderColumns.size() <= 0)) {
                                album = new Album();
                                album.setBanner(true);
                                album.setColumList(this.owner.sliderColumns);
                                resultList.add(0, album);
                            }
                            // The first adInfos entry goes at index 3; with a banner present, that
                            // is after the banner and two programs. For example, banner plus 8
                            // programs gives 9 rows, and the ad becomes row 4, giving 10 rows.
                            // With fewer than 3 rows it is appended at the end.
                            if (this.owner.adInfos.size() > 0) {
                                album = AlbumListLoader.toAlbum((AdInfo) this.owner.adInfos.get(0));
                                if (resultList.size() >= 3) {
                                    resultList.add(3, album);
                                } else {
                                    resultList.add(resultList.size(), album);
                                }
                            }
                            // The first adList entry goes at index 10 once there are at least 10
                            // rows. It is appended when there are 4 to 9 rows and dropped at 3 or
                            // fewer. Example: banner plus 8 programs plus the index-3 ad makes 10
                            // rows, so it lands at index 10, the end. With 5 rows it becomes row
                            // 6; with 3 rows it is skipped.
                            if (this.owner.adList.size() > 0) {
                                album = AlbumListLoader.toAlbum((AdInfo) this.owner.adList.get(0));
                                if (resultList.size() >= 10) {
                                    resultList.add(10, album);
                                } else if (10 > resultList.size() && resultList.size() > 3) {
                                    resultList.add(resultList.size(), album);
                                }
                            }
                        } else if (this.owner.page == 2) {
                            for (i = 0; i < programList.size(); i++) {
                                resultList.add((Album) programList.get(i));
                            }
                            if (this.owner.adInfos.size() >= 2) {
                                album = AlbumListLoader.toAlbum((AdInfo) this.owner.adInfos.get(1));
                                if (resultList.size() >= 3) {
                                    resultList.add(3, album);
                                } else {
                                    resultList.add(resultList.size(), album);
                                }
                            }
                            if (this.owner.adList.size() >= 2) {
                                album = AlbumListLoader.toAlbum((AdInfo) this.owner.adList.get(1));
                                if (resultList.size() >= 10) {
                                    resultList.add(10, album);
                                } else if (10 > resultList.size() && resultList.size() > 3) {
                                    resultList.add(resultList.size(), album);
                                }
                            }
                        } else if (this.owner.page == 3) {
                            for (i = 0; i < programList.size(); i++) {
                                resultList.add((Album) programList.get(i));
                            }
                            if (this.owner.adInfos.size() >= 3) {
                                album = AlbumListLoader.toAlbum((AdInfo) this.owner.adInfos.get(2));
                                if (resultList.size() >= 3) {
                                    resultList.add(3, album);
                                } else {
                                    resultList.add(resultList.size(), album);
                                }
                            }
                            if (this.owner.adList.size() >= 3) {
                                album = AlbumListLoader.toAlbum((AdInfo) this.owner.adList.get(2));
                                if (resultList.size() >= 10) {
                                    resultList.add(10, album);
                                } else if (10 > resultList.size() && resultList.size() > 3) {
                                    resultList.add(resultList.size(), album);
                                }
                            }
                        } else {
                            for (i = 0; i < programList.size(); i++) {
                                resultList.add((Album) programList.get(i));
                            }
                        }
                        // This method never clears refreshedAlbums, so rows accumulate across
                        // calls.
                        this.owner.refreshedAlbums.addAll(resultList);
                    } else if (this.owner.loadMode != 0 && programList != null && programList.size() > 0) {
                        resultList = new ResultList();
                        for (i = 0; i < programList.size(); i++) {
                            resultList.add((Album) programList.get(i));
                        }
                        this.owner.refreshedAlbums.addAll(resultList);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors onSuccess row for row but runs for every page, hides the empty view before checking
     * the fragment, and appends to albumResults, which onFinish shows ahead of refreshedAlbums.
     */
    @Override
    public final void onResponse(ApiResult apiResult) {
        int i;
        try {
            this.owner.fragment.hideEmptyViewPager();
            if (!(this.owner.fragment.getActivity() == null || this.owner.fragment.getActivity().isFinishing() || !this.owner.fragment.isAdded() || apiResult == null || apiResult.getCode() != 0)) {
                Album album;
                Category category = (Category) apiResult.getData();
                ResultList programList = (ResultList) category.getProgramList();
                this.owner.fragment.setTitle(category.getTitle());
                // When the program list is missing or empty past page 1, the last_page string is
                // shown as a short toast. On page 1 no toast appears and onFinish decides what to
                // show.
                if ((programList == null || programList.size() == 0) && this.owner.page != 1) {
                    Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.last_page) + ">\ufe4f<", Toast.LENGTH_SHORT).show();
                }
                ResultList resultList;
                if (this.owner.loadMode == 0 && programList != null && programList.size() > 0) {
                    resultList = new ResultList();
                    if (this.owner.page == 1) {
                        for (i = 0; i < programList.size(); i++) {
                            resultList.add((Album) programList.get(i));
                        }
                        if (!(this.owner.sliderColumns == null || this.owner.sliderColumns.size() <= 0)) {
                            album = new Album();
                            album.setBanner(true);
                            album.setColumList(this.owner.sliderColumns);
                            resultList.add(0, album);
                        }
                        // Same slot rules as in onSuccess: the adInfos entry goes at index 3 or is
                        // appended, and the adList entry goes at index 10, is appended for 4 to 9
                        // rows, or is skipped for 3 or fewer.
                        if (this.owner.adInfos.size() > 0) {
                            album = AlbumListLoader.toAlbum((AdInfo) this.owner.adInfos.get(0));
                            if (resultList.size() >= 3) {
                                resultList.add(3, album);
                            } else {
                                resultList.add(resultList.size(), album);
                            }
                        }
                        if (this.owner.adList.size() > 0) {
                            album = AlbumListLoader.toAlbum((AdInfo) this.owner.adList.get(0));
                            if (resultList.size() >= 10) {
                                resultList.add(10, album);
                            } else if (10 > resultList.size() && resultList.size() > 3) {
                                resultList.add(resultList.size(), album);
                            }
                        }
                    } else if (this.owner.page == 2) {
                        for (i = 0; i < programList.size(); i++) {
                            resultList.add((Album) programList.get(i));
                        }
                        if (this.owner.adInfos.size() >= 2) {
                            album = AlbumListLoader.toAlbum((AdInfo) this.owner.adInfos.get(1));
                            if (resultList.size() >= 3) {
                                resultList.add(3, album);
                            } else {
                                resultList.add(resultList.size(), album);
                            }
                        }
                        if (this.owner.adList.size() >= 2) {
                            album = AlbumListLoader.toAlbum((AdInfo) this.owner.adList.get(1));
                            if (resultList.size() >= 10) {
                                resultList.add(10, album);
                            } else if (10 > resultList.size() && resultList.size() > 3) {
                                resultList.add(resultList.size(), album);
                            }
                        }
                    } else if (this.owner.page == 3) {
                        for (i = 0; i < programList.size(); i++) {
                            resultList.add((Album) programList.get(i));
                        }
                        if (this.owner.adInfos.size() >= 3) {
                            album = AlbumListLoader.toAlbum((AdInfo) this.owner.adInfos.get(2));
                            if (resultList.size() >= 3) {
                                resultList.add(3, album);
                            } else {
                                resultList.add(resultList.size(), album);
                            }
                        }
                        if (this.owner.adList.size() >= 3) {
                            album = AlbumListLoader.toAlbum((AdInfo) this.owner.adList.get(2));
                            if (resultList.size() >= 10) {
                                resultList.add(10, album);
                            } else if (10 > resultList.size() && resultList.size() > 3) {
                                resultList.add(resultList.size(), album);
                            }
                        }
                    } else {
                        for (i = 0; i < programList.size(); i++) {
                            resultList.add((Album) programList.get(i));
                        }
                    }
                    // albumResults is only appended to here, so it holds every page loaded so far,
                    // and onFinish hands the whole list to the adapter.
                    this.owner.albumResults.addAll(resultList);
                } else if (this.owner.loadMode != 0 && programList != null && programList.size() > 0) {
                    resultList = new ResultList();
                    for (i = 0; i < programList.size(); i++) {
                        resultList.add((Album) programList.get(i));
                    }
                    this.owner.albumResults.addAll(resultList);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onFailure(ApiResult apiResult) {
        // The no-network empty view appears only when both lists are empty. A failure after earlier
        // data keeps the existing list on screen.
        if ((this.owner.albumResults.size() == 0) && this.owner.refreshedAlbums.size() == 0) {
            this.owner.fragment.getEmptyViewPager().setEmptyContent(R.drawable.wifi_xhdpi, this.owner.fragment.getString(R.string.blank_no_wifi), this.owner.fragment.getString(R.string.blank_refresh_btn)).showEmptyState();
            this.owner.fragment.resetEmptyViewPager();
            Toast.makeText(this.owner.fragment.getActivity(), this.owner.listView.getResources().getString(R.string.common_network_problem_notice), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses what the list shows after each album request: albumResults when it has rows,
     * otherwise refreshedAlbums, otherwise the no-album empty state. Whichever branch runs, the
     * refresh is completed at the end.
     */
    @Override
    public final void onFinish(ApiResult apiResult) {
        if (this.owner.albumResults != null && this.owner.albumResults.size() > 0) {
            if (this.owner.albumResults == null || this.owner.albumResults.size() <= 0) {
                this.owner.adapter.setItems(this.owner.albumResults);
            } else {
                // On page 1 the adapter's current items are cleared before the new list is set,
                // and the list then scrolls back to row 0. Later pages keep the scroll position.
                if (this.owner.page == 1) {
                    if (this.owner.adapter.getItems() != null) {
                        this.owner.adapter.getItems().clear();
                    }
                }
                this.owner.adapter.setItems(this.owner.albumResults);
                if (this.owner.page == 1) {
                    this.owner.listView.getRefreshableView().setSelection(0);
                }
            }
            this.owner.adapter.notifyDataSetChanged();
        } else if (this.owner.refreshedAlbums == null || this.owner.refreshedAlbums.size() <= 0) {
            // Passes null where onFailure passes the refresh-button label.
            this.owner.fragment.getEmptyViewPager().setEmptyContent(R.drawable.noalbum_xxhdpi, this.owner.fragment.getString(R.string.classify_no_album), null).showEmptyState();
            this.owner.fragment.resetEmptyViewPager();
        } else {
            if (this.owner.refreshedAlbums == null || this.owner.refreshedAlbums.size() <= 0) {
                this.owner.adapter.setItems(this.owner.refreshedAlbums);
            } else {
                // Same page-1 clear and scroll as above, applied to refreshedAlbums.
                if (this.owner.page == 1) {
                    if (this.owner.adapter.getItems() != null) {
                        this.owner.adapter.getItems().clear();
                    }
                }
                this.owner.adapter.setItems(this.owner.refreshedAlbums);
                if (this.owner.page == 1) {
                    this.owner.listView.getRefreshableView().setSelection(0);
                }
            }
            this.owner.adapter.notifyDataSetChanged();
        }
        this.owner.listView.onRefreshComplete();
    }
}
