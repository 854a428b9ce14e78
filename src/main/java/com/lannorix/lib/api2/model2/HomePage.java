/*
 * Carries a home page payload: a list of Recommend entries and one Column, with plain getters and
 * setters and no logic.
 */
package com.lannorix.lib.api2.model2;

import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.Recommend;

import java.util.List;

/**
 * 首页bean
 */

public class HomePage {
    /**
     * These section type strings are only declared here; nothing in this class compares them
     * against its fields, so matching them against data happens elsewhere.
     */
    public static final String TYPE_CAR_BANNER = "car-banner";
    public static final String TYPE_CAR_HOME = "car-homepage";
    public static final String TYPE_CAR_MUSIC = "car-homepage-car";
    public static final String TYPE_CAR_FM = "car-homepage-fm";
    public static final String TYPE_COMMON_BANNER = "common-banner";
    public static final String TYPE_CATEGORY_FM = "category-fm";

    private List<Recommend> data_list;
    private Column column;

    public List<Recommend> getData_list() {
        return data_list;
    }

    public void setData_list(List<Recommend> data_list) {
        this.data_list = data_list;
    }

    public Column getColumn() {
        return column;
    }

    public void setColumn(Column column) {
        this.column = column;
    }
}
