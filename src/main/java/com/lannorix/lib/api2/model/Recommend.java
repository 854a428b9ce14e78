/*
 * Groups a focus banner list, a category list, an EditorRecomment and an update-time string. Each
 * is null until its setter runs, and the getters return the stored objects themselves.
 */
package com.lannorix.lib.api2.model;

import java.util.ArrayList;

public class Recommend {
	private ArrayList<Banner> focusList;
	private ArrayList<Category> categoryList;
	private EditorRecomment editorRecomment;
	/**
	 * Kept as a raw String; no date parsing happens in this class.
	 */
	private String upadteTime;

	public String getUpadteTime() {
		return upadteTime;
	}

	public void setUpadteTime(String upadteTime) {
		this.upadteTime = upadteTime;
	}

	public ArrayList<Banner> getFocusList() {
		return focusList;
	}

	public void setFocusList(ArrayList<Banner> focusList) {
		this.focusList = focusList;
	}

	public ArrayList<Category> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(ArrayList<Category> categoryList) {
		this.categoryList = categoryList;
	}

	public EditorRecomment getEditorRecomment() {
		return editorRecomment;
	}

	public void setEditorRecomment(EditorRecomment editorRecomment) {
		this.editorRecomment = editorRecomment;
	}



}
