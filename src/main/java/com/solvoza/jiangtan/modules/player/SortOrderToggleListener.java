/*
 * Reverses the track list order. The controller flips its sequence and returns the new sort type,
 * the sort icon is turned or swapped to match, and the list is refreshed from the controller.
 */
package com.solvoza.jiangtan.modules.player;

import android.os.Build;
import android.view.View;

import com.solvoza.jiangtan.R;

/**
 * 排序切换监听器
 */
final class SortOrderToggleListener implements View.OnClickListener {
    
    private final PlayerTrackListActivity activity;
    
    SortOrderToggleListener(PlayerTrackListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // 切换排序方式
        activity.sortType = activity.playerController.reverseSequence();
        
        // 更新排序按钮图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setRotation exists only from Honeycomb on, so older devices swap between two
            // drawables instead.
            activity.sortIcon.setRotation(activity.sortType == 1 ? 0 : 180);  // 1=升序, 其他=降序
        } else {
            activity.sortIcon.setImageResource(activity.sortType == 1 ? R.drawable.sort_ascending_ico : R.drawable.sort_descending_ico);
        }
        
        // 重新排序当前列表
        if (activity.album != null) {
            // With no album, the icon still flips but the shown list is not touched.
            activity.tracks = activity.playerController.getTracks();
            activity.adapter.setTracks(activity.tracks);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
