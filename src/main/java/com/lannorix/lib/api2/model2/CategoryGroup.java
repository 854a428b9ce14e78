/*
 * Mutable pairing of a category with its subcategory list, plus one value derived from the
 * category.
 */
package com.lannorix.lib.api2.model2;

import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.ArrayList;

/**
 * 分类和它的子分类（标签筛选用）
 */
public class CategoryGroup {

	private Category category;
	private ArrayList<SubCategory> subCategories;

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public ArrayList<SubCategory> getSubCategories() {
		return subCategories;
	}

	public void setSubCategories(ArrayList<SubCategory> subCategories) {
		this.subCategories = subCategories;
	}

	/**
	 * 分类的媒体类型，即所属分类的 type
	 */
	public int getTrackType() {
		// Falls back to 0 when no category is set. A category with type 2 gives 2, and a null
		// category gives 0.
		return category == null ? 0 : category.getType();
	}
}
