/*
 * Describes one row of a car type list, which is either an index heading or a car entry as isIndex
 * tells.
 */
package com.lannorix.lib.api2.model;

public class CarTypeInfo { // 维护汽车的详细信息

    private String indexName; // 汽车索引 首字母

    private String carName; // 汽车名　如CAMRY 2007

    /**
     * Written through setIsIndex and read through isIndex(); setting it leaves indexName and
     * carName as they were.
     */
    private boolean isIndex;// 索引或车型
    
    private int id;

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public boolean isIndex() {
        return isIndex;
    }

    public void setIsIndex(boolean isIndex) {
        this.isIndex = isIndex;
    }
    /**
     * 汽车id
     */
    public int getId() {
        return id;
    }

    /**
     * 设置汽车id
     */
    public void setId(int id) {
        this.id = id;
    }
}
