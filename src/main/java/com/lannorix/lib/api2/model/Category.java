/*
 * Serializable category model. Gson fills it through the SerializedName keys, and the app fills it
 * through setters. Equality and hashing use only id, so two categories with the same id but
 * different titles or program lists count as the same category in collections.
 */
package com.lannorix.lib.api2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 电台分类。相等以 id 判断（订阅页按 id 移除分类）
 */
public class Category implements Serializable {

	/**
	 * Fixed, so serialized categories stay readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	private int id;
	@SerializedName("title")
	private String title;
	@SerializedName("image_url")
	private String imageUrl;
	@SerializedName("type")
	private int type;
	@SerializedName("display_order")
	private int dataOrder; // 排序
	@SerializedName("second_id")
	private int subcategoryId; // 默认子分类
	@SerializedName("href")
	private String href; // 跳转链接
	private boolean sysCategory; // 系统分类（接口 is_sys 为 1），不可取消订阅
	/**
	 * Serialized together with the category because it is not transient. Being a ResultList, it
	 * carries its paging fields along with its elements.
	 */
	private ResultList<Program> programList; // 分类下的专辑

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns the same imageUrl field as getImageUrl.
	 */
	public String getImage_url() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDataOrder() {
		return dataOrder;
	}

	public void setDataOrder(int dataOrder) {
		this.dataOrder = dataOrder;
	}

	public int getSubcategoryId() {
		return subcategoryId;
	}

	public void setSubcategoryId(int subcategoryId) {
		this.subcategoryId = subcategoryId;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public boolean isSysCategory() {
		return sysCategory;
	}

	public void setSysCategory(boolean sysCategory) {
		this.sysCategory = sysCategory;
	}

	public ResultList<Program> getProgramList() {
		return programList;
	}

	public void setProgramList(ResultList<Program> programList) {
		this.programList = programList;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof rejects null, so equals(null) is false. A subclass instance with the same id
		// also counts as equal.
		return o instanceof Category && ((Category) o).id == id;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: id 12 hashes to 12, so a HashSet or List.remove(Object) finds a
		// category by id alone. Changing id while the object sits in a HashSet leaves it in the
		// wrong bucket.
		return id;
	}
}
