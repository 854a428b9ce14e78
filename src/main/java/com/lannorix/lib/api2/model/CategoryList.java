/*
 * Holds four category lists: all categories, subscribed, unsubscribed and hot unsubscribed. Each
 * starts null and is replaced whole by its setter. Nothing keeps the lists consistent with one
 * another, so a category may appear in several of them or in none.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryList implements Serializable {

    /**
     * Version stamp for Java serialization of this class; changing it stops earlier serialized
     * forms from loading.
     */
    private static final long serialVersionUID = 1L;
    private ArrayList<Category> allCategoryList; // 所有电台分类
    private ArrayList<Category> subcribeCategoryList; // 已订阅电台分类列表
    private ArrayList<Category> unSubcribeCategoryList; // 未订阅电台分类列表
    private ArrayList<Category> hotCategoryList; // 未订阅热门的列表

    public ArrayList<Category> getHotCategoryList() {
        return hotCategoryList;
    }

    public void setHotCategoryList(ArrayList<Category> hotCategoryList) {
        this.hotCategoryList = hotCategoryList;
    }

    public ArrayList<Category> getUnSubcribeCategoryList() {
        return unSubcribeCategoryList;
    }

    public void setUnSubcribeCategoryList(ArrayList<Category> unSubcribeCategoryList) {
        this.unSubcribeCategoryList = unSubcribeCategoryList;
    }

    public ArrayList<Category> getSubcribeCategoryList() {
        return subcribeCategoryList;
    }

    public void setSubcribeCategoryList(ArrayList<Category> subcribeCategoryList) {
        this.subcribeCategoryList = subcribeCategoryList;
    }

    public ArrayList<Category> getAllCategoryList() {
        return allCategoryList;
    }

    public void setAllCategoryList(ArrayList<Category> allCategoryList) {
        this.allCategoryList = allCategoryList;
    }

}
