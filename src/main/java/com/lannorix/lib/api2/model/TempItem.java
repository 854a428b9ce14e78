/*
 * Mutable option entry whose id is a String rather than a number, set and read through plain
 * accessors.
 */
package com.lannorix.lib.api2.model;

/**
 * 排序等选项的一项：id 与显示名
 */
public class TempItem {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
