/*
 * Read-only holder for a content title that Gson fills from the title key.
 */
package com.lannorix.lib.api2.model2;

/**
 * 节目（Gson 按接口字段解析）
 */
public class Content {

	private String title;

	public String getTitle() {
		return title;
	}
}
