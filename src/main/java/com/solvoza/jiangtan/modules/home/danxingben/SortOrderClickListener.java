/*
 * Opens the sort popup for the current sub-category with two fixed choices: hottest with id "0"
 * and newest with id "1", named from string resources.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.lannorix.lib.api2.model.TempItem;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.classify.ClassifySortHelper;

import java.util.ArrayList;
import java.util.List;

final class SortOrderClickListener implements View.OnClickListener {

    final ClassifyAlbumListFragment fragment;

    SortOrderClickListener(ClassifyAlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        List<TempItem> list = new ArrayList<TempItem>();
        TempItem hotestItem = new TempItem();
        hotestItem.setId("0");
        hotestItem.setName(fragment.getString(R.string.hotest));
        TempItem newestItem = new TempItem();
        newestItem.setId("1");
        newestItem.setName(fragment.getString(R.string.newest));
        // The list order sets the popup order, with hottest first and newest second.
        list.add(hotestItem);
        list.add(newestItem);
        // The fragment and the current sub-category id are passed along with the choices.
        ClassifySortHelper.getInstance().showPopup(fragment, fragment.currentSubCategoryId, list);
    }

}
