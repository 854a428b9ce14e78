/*
 * An ArrayList that also carries paging state, so a page's items and its paging data travel as one
 * object. The list methods hold the items, and the setters record the paging fields.
 */
package com.lannorix.lib.api2.model;

import java.util.ArrayList;

/**
 * 分页结果列表：一页数据本身，加上服务器返回的分页信息（见 JsonMapper.parsePageInfo）
 */
public class ResultList<T> extends ArrayList<T> {

	/**
	 * The paging fields are serialized along with the elements. Even so, equals and hashCode,
	 * inherited from the list, compare only the elements.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false, so a list whose paging was never set reports no next page.
	 */
	private boolean hasNext; // 是否还有下一页
	private int currentPage; // 当前页码
	private int totalPage; // 总页数
	private int totalCount; // 总条数
	private int pageSize; // 每页条数

	public boolean hasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
