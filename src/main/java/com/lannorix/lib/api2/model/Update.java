/*
 * Holds the result of an app update check: a version string, content text, an install URL and a
 * notice type that decides how the update is presented. The notice type is set either directly as
 * an enum or from an integer code that mapIntToValue turns into a constant.
 */
package com.lannorix.lib.api2.model;

public class Update {

	private String version;
	private String content;
	private boolean isNeedUpdate;
	private  boolean forceUpdate;
	private  boolean hardEnforce;/*是否强制更新*/
	private NoticeType noticeType;
	private String installURL;


	public NoticeType getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(NoticeType noticeType) {
		this.noticeType = noticeType;
	}
	/**
	 * Maps codes 0, 1 and 2 to None, ShowDialog and ForceUpdate. Any other code, such as 5, falls
	 * back to None, so this overload never leaves the field null.
	 */
	public void setNoticeType(int type) {
		noticeType=NoticeType.mapIntToValue(type);
	}

	/**
	 * 更新提示方式
	 */
	public static enum NoticeType{
		/**
		 * 无提示
		 */
		None(0),
		/**
		 * 弹出提示框
		 */
		ShowDialog(1),
		/**
		 * 强制升级
		 */
		ForceUpdate(2);
		private int mIntValue;

		/**
		 * 通过intvalue转化为Enum类型
		 * @param intValue
		 * @return
		 */
		public static NoticeType mapIntToValue(final int intValue) {
			// Scans the constants in declaration order, comparing the code stored in each.
			for (NoticeType value : NoticeType.values()) {
				if (intValue == value.getIntValue()) {
					return value;
				}
			}
			return None;//默认返回'None'
		}
		
		private NoticeType(int value) {
			mIntValue = value;
		}

		public final int getIntValue() {
			return mIntValue;
		}
		
	} 

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getInstallURL() {
		return installURL;
	}

	public void setInstallURL(String installURL) {
		this.installURL = installURL;
	}
	
}
