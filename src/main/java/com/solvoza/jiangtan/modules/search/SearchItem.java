/*
 * One row of the search front page: a type from ItemType plus either a history word or the
 * hot-word list, depending on that type.
 */
package com.solvoza.jiangtan.modules.search;

import com.lannorix.lib.api2.model.HotWord;

import java.util.List;

public final class SearchItem {

	static final class ItemType {
		protected ItemType() {
		}

		public static final int HOT_WORDS = 1;
		public static final int HISTORY = 2;
	}

	private SearchItem() {
	}

	/**
	 * The type is fixed at construction; only the word and hot words change afterward.
	 */
	public SearchItem(int itemType) {
		super();
		this.type = itemType;
	}

	private int type;

	public final int getType() {
		return type;
	}

	private String word;

	public final String getWord() {
		return word;
	}

	public final void setWord(String word) {
		this.word = word;
	}

	private List<HotWord> hotWords;

	public final List<HotWord> getHotWords() {
		return hotWords;
	}

	public final void setHotWords(List<HotWord> hotWords) {
		this.hotWords = hotWords;
	}
}
