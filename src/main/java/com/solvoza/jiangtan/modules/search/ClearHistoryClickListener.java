/*
 * Clears search history when the clear button is tapped. It trims the adapter's list to its first
 * item and redraws, then wipes the stored history on a background thread through
 * ClearHistoryRunnable.
 */
package com.solvoza.jiangtan.modules.search;

import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener {
    final SearchFrontAdapter owner;

    ClearHistoryClickListener(SearchFrontAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // 清空除第一个热搜之外的所有Item
        for (int i = owner.getItems().size() - 1; i > 0; i--) {
            // Removing from the end keeps the lower indices stable while the loop runs.
            owner.getItems().remove(i);
        }
        owner.notifyDataSetChanged();
        // 清空SharedPreferences里的历史搜索词 采用异步方式进行操作
        new Thread(new ClearHistoryRunnable(this, v)).start();
    }
}
