package com.lannorix.lib.api2.model;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.lannorix.lib.api2.image.FormatUtils;

import java.io.Serializable;

public class Program implements Serializable,Cloneable{

	private static final long serialVersionUID = 5851363930829738609L;

	@SerializedName("id")
	private int id;
	
	@SerializedName("title")
	private String title;

    @SerializedName("high_title")
    private String highTitle;

	@SerializedName("image_url")
	private String imageUrl;
	protected int dataOrder;//TODO 该字段未分清楚其含义
	private boolean isDownloadable;
	private String auxiliaryTitle;

	String click_url;
	String exposure_url;
	String second_click_url;
	String second_exposure_url;

	public String getClick_url() {
		return click_url;
	}

	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}

	public String getExposure_url() {
		return exposure_url;
	}

	public void setExposure_url(String exposure_url) {
		this.exposure_url = exposure_url;
	}

	public String getSecond_exposure_url() {
		return second_exposure_url;
	}

	public void setSecond_exposure_url(String second_exposure_url) {
		this.second_exposure_url = second_exposure_url;
	}

	public String getSecond_click_url() {
		return second_click_url;
	}

	public void setSecond_click_url(String second_click_url) {
		this.second_click_url = second_click_url;
	}

	public interface OnProgramItemClickListener{
		public void onItemClickListener(View view,Program item,int albumType,int contentType);
	}


	public static final int IS_ADVERTISEMENT			= 1;

	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title!=null ? title.replace("\u001f","").replace("\u0001","") : title;
	}

	/**
	 * 获取全角标题
	 */
	public String getEncodedTitle(){
        String encodeTitle = FormatUtils.toFullWidth(title);
        return encodeTitle==null ? "" : encodeTitle.trim();
    }

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Program)) return false;

		Program that = (Program) o;

		if (id != that.id) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return id;
	}
	
	public int getDataOrder() {
		return dataOrder;
	}

	public void setDataOrder(int dataOrder) {
		this.dataOrder = dataOrder;
	}


	@Override
	public String toString() {
		return "Program{" +
				"id=" + id +
				", title='" + title + '\'' +
				'}';
	}

	public void setAuxiliaryTitle(String auxiliaryTitle) {
		this.auxiliaryTitle = auxiliaryTitle!=null ? auxiliaryTitle.replace("\u001f","").replace("\u0001","") : auxiliaryTitle;
	}

	public String getAuxiliaryTitle() {
		return auxiliaryTitle;
	}

	public String getPath(){
		return getEncodedTitle()+".mp3";
	}

	public boolean isDownloadable() {
		return isDownloadable;
	}

	public void setDownloadable(boolean downloadable) {
		isDownloadable = downloadable;
	}

    public String getHighTitle() {
        return highTitle;
    }

    public void setHighTitle(String highTitle) {
        this.highTitle = highTitle;
    }
}
