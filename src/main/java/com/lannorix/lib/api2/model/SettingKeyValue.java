/*
 * Holds two boolean display switches, both false by default. The class is marked @Deprecated, so
 * the compiler warns any code that still uses it.
 */
package com.lannorix.lib.api2.model;

/**
 * 小组装配置文件
 */
@Deprecated
public class SettingKeyValue{
	
	private boolean showSearchBox; //首页是否显示搜索与头像（通用）
	private boolean showMusic; //首页是否显示音乐（通用）
	
	public boolean isShowSearchBox() {
		return showSearchBox;
	}
	public void setShowSearchBox(boolean showSearchBox) {
		this.showSearchBox = showSearchBox;
	}
	public boolean isShowMusic() {
		return showMusic;
	}
	public void setShowMusic(boolean showMusic) {
		this.showMusic = showMusic;
	}
	
	
}
