package com.solvoza.jiangtan.modules.search;

import android.support.v7.widget.RecyclerView;

/**
 * Hides the start fragment's soft input as soon as its RecyclerView actually moves.
 */
final class StartScrollListener extends RecyclerView.OnScrollListener {
    final SearchStartFragment fragment;

    StartScrollListener(SearchStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int x, int y) {
        super.onScrolled(recyclerView, x, y);
        // A zero delta, which RecyclerView reports after a layout pass, is ignored so a layout
        // change alone does not hide the keyboard.
        if(x != 0 || y != 0) {
            SearchStartFragment.hideSoftInput(this.fragment);
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
