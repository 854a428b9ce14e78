/*
 * Generic page wrapper whose field names match the JSON keys data_list and page. Getters expose
 * them under camel-case names, and no setters exist.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页搜索结果（SearchApi 用 Gson 按 data 段解析）：data_list 为本页数据，page 为分页信息
 */
public class PageResult<T> implements Serializable {

	/**
	 * Fixed, so a serialized page stays readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Because of type erasure, Gson needs the full generic type, for example through a TypeToken,
	 * to build T elements instead of maps.
	 */
	private List<T> data_list;
	private Page page;

	public List<T> getDataList() {
		return data_list;
	}

	public Page getPage() {
		return page;
	}

	/**
	 * 分页信息，字段与接口的 page 段同名
	 */
	public static class Page implements Serializable {

		private static final long serialVersionUID = 1L;

		private int page;
		private int total_page;
		private int total_count;

		public int getPage() {
			return page;
		}

		public int getTotal_page() {
			return total_page;
		}

		public int getTotal_count() {
			return total_count;
		}
	}
}
