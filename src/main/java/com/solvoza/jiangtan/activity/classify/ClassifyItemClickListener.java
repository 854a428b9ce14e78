/*
 * Reacts to a row tap in the classify popup. It dismisses the popup if it is still showing,
 * records a statistics event when the second row is tapped, and passes the tapped position to the
 * album list fragment. Exceptions from these steps are caught and printed instead of reaching the
 * list view.
 */
package com.solvoza.jiangtan.activity.classify;

import android.view.View;
import android.widget.AdapterView;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.modules.home.danxingben.ClassifyAlbumListFragment;

final class ClassifyItemClickListener implements AdapterView.OnItemClickListener {
    final ClassifySortHelper helper;
    final ClassifyPopupWindow popup;
    final ClassifyAlbumListFragment fragment;

    ClassifyItemClickListener(ClassifySortHelper helper, ClassifyPopupWindow popup,ClassifyAlbumListFragment fragment) {
        this.helper = helper;
        this.popup = popup;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            // Position 1 is the only row that is logged, and the fragment receives every position
            // unchanged; if logging throws, the fragment callback is skipped.
            if (position==1){
              StatisticsUtils.logEvent(fragment.getContext(),
                  StatisticsUtils.StatEvent.SubChannel, "The_Latest_Sorting_Button");
            }
            fragment.onSubCategorySelected(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parent.getItemAtPosition(position);
    }
}
