/*
 * Pairs a list of LiveProgram entries with an int position, with plain accessors only.
 */
package com.lannorix.lib.api2.model2;

import java.util.List;

public class LiveDetail {
    /**
     * Stays 0 when unset; nothing here checks it against the list size.
     */
    private int current_position;
    private List<LiveProgram> data_list;

    public int getCurrent_position() {
        return current_position;
    }

    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    public List<LiveProgram> getData_list() {
        return data_list;
    }

    public void setData_list(List<LiveProgram> data_list) {
        this.data_list = data_list;
    }
}
