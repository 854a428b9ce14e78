/*
 * Holds a single online viewer count with a getter and setter.
 */
package com.lannorix.lib.api2.model;

public class LivePeople {

	int online_number;

	public int getOnline_number() {
		return online_number;
	}

	public void setOnline_number(int online_number) {
		this.online_number = online_number;
	}

}
