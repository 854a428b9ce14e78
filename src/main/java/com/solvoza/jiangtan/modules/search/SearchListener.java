/*
 * Callbacks to the search host for a picked keyword and for loaded hot words.
 */
package com.solvoza.jiangtan.modules.search;

import com.lannorix.lib.api2.model.HotWord;

import java.util.List;

public interface SearchListener {
    void onKeywordSelected(String keyword);

    void onHotWordsLoaded(List<HotWord> hotWords);
}
