/*
 * Immutable search suggestion whose id and title are fixed at construction. Only the title is
 * readable.
 */
package com.lannorix.lib.api2.model;

/**
 * 搜索联想词
 */
public class SearchSuggest {

	private final int id;
	private final String title;

	public SearchSuggest(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
