/*
 * Holder for one search-box hint: the hint text and an image URL, both set through setters.
 */
package com.lannorix.lib.api2.model;

/**
 * 搜索框提示语
 */
public class HelpWords {

	private String words;
	private String imageUrl;

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
