/*
 * Generic group for a desktop folder view. The category and title are fixed at construction, while
 * the data list can be replaced later.
 */
package com.lannorix.lib.api2.model;

import java.util.List;

/**
 * 桌面文件夹的一组：category 1 我的电台、2 我的节目、3 更多节目
 */
public class DesktopListObject<T> {

	private final int category;
	private final String title;
	/**
	 * Not final, unlike the other two fields, so a group can take a new list without being
	 * rebuilt. The list is held by reference, not copied.
	 */
	private List<T> dataList;

	public DesktopListObject(int category, String title, List<T> dataList) {
		this.category = category;
		this.title = title;
		this.dataList = dataList;
	}

	public int getCategory() {
		return category;
	}

	public String getTitle() {
		return title;
	}

	public List<T> getDataList() {
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}
}
