/*
 * Read-only after parsing. Gson fills both fields through their SerializedName keys, and no
 * setters exist.
 */
package com.lannorix.lib.api2.model;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索热词（/search2/hotword 按 Gson 解析）
 */
public class HotWord {

	@SerializedName("title")
	private String title;
	@SerializedName("is_highlight")
	private boolean highlight; // 是否高亮显示

	public String getTitle() {
		return title;
	}

	public boolean isHighlight() {
		return highlight;
	}
}
