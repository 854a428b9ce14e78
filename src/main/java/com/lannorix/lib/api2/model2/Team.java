/*
 * Holds an int column value and a list of Category entries from the model package, with plain
 * accessors and no validation or defaults.
 */
package com.lannorix.lib.api2.model2;

import java.util.List;

public class Team {
    private int column;
    private List<com.lannorix.lib.api2.model.Category> data_list;

    public void setColumn(int column) {
        this.column = column;
    }

    public int getColumn() {
        return column;
    }

    public void setData_list(List<com.lannorix.lib.api2.model.Category> data_list) {
        this.data_list = data_list;
    }

    public List<com.lannorix.lib.api2.model.Category> getData_list() {
        return data_list;
    }
}
