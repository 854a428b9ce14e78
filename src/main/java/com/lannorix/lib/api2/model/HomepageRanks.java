/*
 * Holder for one home-page rank entry, carrying only its display name.
 */
package com.lannorix.lib.api2.model;

/**
 * 首页排行榜条目
 */
public class HomepageRanks {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
