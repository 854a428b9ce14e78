/*
 * Subclasses Gson's TypeToken so the generic type ArrayList<HotWord> survives erasure and can
 * drive deserialization. It also holds the result child fragment.
 */
package com.solvoza.jiangtan.modules.search;

import com.lannorix.lib.api2.model.HotWord;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class HotWordCallback extends TypeToken<ArrayList<HotWord>> {
    final SearchResultChildFragment fragment;

    HotWordCallback(SearchResultChildFragment fragment) {
        this.fragment = fragment;
    }
}
