/*
 * Holds one list of Team entries, returned as is, possibly null.
 */
package com.lannorix.lib.api2.model2;

import java.util.List;

/**
 * 分类分组（/user/teamcategories，Gson 按接口字段解析）
 */
public class TeamData {

	private List<Team> team;

	public List<Team> getTeam() {
		return team;
	}
}
