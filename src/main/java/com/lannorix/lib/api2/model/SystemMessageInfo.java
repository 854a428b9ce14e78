/*
 * Mutable holder for one system message, in which type decides what data holds. The creation time
 * is kept twice: as text in created and as a number in created_at, each set on its own.
 */
package com.lannorix.lib.api2.model;

/**
 * 系统消息内容。data 依 type 为跳转目标：2 节目、3 专辑、4 专题、5 主播、6/7 链接
 */
public class SystemMessageInfo {

	private long id;
	private String title;
	private String content;
	private int type;
	/**
	 * Defaults to false, so a message counts as unread until setHasRead(true) is called.
	 */
	private boolean hasRead;
	private String created;
	private long created_at;
	/**
	 * Untyped. Readers cast according to type, and a cast chosen for the wrong type throws
	 * ClassCastException.
	 */
	private Object data;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isHasRead() {
		return hasRead;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setCreated_at(long created_at) {
		this.created_at = created_at;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
