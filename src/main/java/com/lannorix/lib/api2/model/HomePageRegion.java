/*
 * Mutable holder for one regional home-page tab, filled through setters.
 */
package com.lannorix.lib.api2.model;

/**
 * 首页地区导航项
 */
public class HomePageRegion {

	private int id;
	private String homePageType; // 首页类型
	private String regionName;
	/**
	 * Defaults to false, so a region stays inactive until setIsActive(true) is called. It is read
	 * with isActive but written with setIsActive.
	 */
	private boolean active;

	public void setId(int id) {
		this.id = id;
	}

	public String getHomePageType() {
		return homePageType;
	}

	public void setHomePageType(String homePageType) {
		this.homePageType = homePageType;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public boolean isActive() {
		return active;
	}

	public void setIsActive(boolean active) {
		this.active = active;
	}
}
