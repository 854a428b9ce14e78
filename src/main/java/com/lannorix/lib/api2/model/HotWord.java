package com.lannorix.lib.api2.model;

import com.a.a.a.b_2;

/**
 * 搜索热词（/search2/hotword 按 Gson 解析）
 */
public class HotWord {

	@b_2(a = "title")
	private String title;
	@b_2(a = "is_highlight")
	private boolean highlight; // 是否高亮显示

	public String getTitle() {
		return title;
	}

	public boolean isHighlight() {
		return highlight;
	}
}
