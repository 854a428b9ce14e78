/*
 * Holds a list of RealLiveProgram entries and one separate RealLiveProgram in cur_data, both null
 * until set. Nothing in this class ties cur_data to an element of the list.
 */
package com.lannorix.lib.api2.model;

import java.util.List;

public class RealLiveDetail {
	private List<RealLiveProgram> data_list;
	private RealLiveProgram cur_data;

	public List<RealLiveProgram> getData_list() {
		return data_list;
	}

	public void setData_list(List<RealLiveProgram> data_list) {
		this.data_list = data_list;
	}

	public RealLiveProgram getCur_data() {
		return cur_data;
	}

	public void setCur_data(RealLiveProgram cur_data) {
		this.cur_data = cur_data;
	}

}
