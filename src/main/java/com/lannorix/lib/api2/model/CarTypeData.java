/*
 * Groups one index entry with its list of car types and a count of cars.
 */
package com.lannorix.lib.api2.model;

import java.util.ArrayList;

public class CarTypeData { // 车型数据，将索引和列表放一起

    private String carIndex; // 索引

    /**
     * Starts as an empty list, not null.
     */
    private ArrayList<CarTypeInfo> carList = new ArrayList<CarTypeInfo>(); // 车型列表

    /**
     * Stored on its own, not computed from carList, so it can differ from carList.size().
     */
    private int count; // 车的数目

    public String getCarIndex() {
        return carIndex;
    }

    public void setCarIndex(String carIndex) {
        this.carIndex = carIndex;
    }

    public ArrayList<CarTypeInfo> getCarList() {
        return carList;
    }

    public void setCarList(ArrayList<CarTypeInfo> carList) {
        this.carList = carList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
