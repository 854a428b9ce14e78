package com.solvoza.jiangtan.modules.search;

import com.lannorix.lib.api2.model.HotWord;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;

import java.util.List;

/**
 * Receives hot-word lists for the start fragment. The interim list given to onProgress and the
 * final list given to onSuccess both go unchanged to setHotWords, so each delivery updates the
 * fragment.
 */
final class HotWordLoadCallback extends AbstractListCallback<HotWord> {
    final SearchStartFragment fragment;

    HotWordLoadCallback(SearchStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(List<HotWord> data) {
        this.fragment.setHotWords(data);
    }

    @Override
    public final void onProgress(List<HotWord> data) {
        this.fragment.setHotWords(data);
    }
}
