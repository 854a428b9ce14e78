/*
 * Models an album as a Program subtype for Gson-mapped API data, with display, subscription,
 * paging and download fields. Most of the logic centres on the track list. setTrackList points
 * every track back to this album. getTrackCount, isTrackListHasNext and getTrackListTotoalNumber
 * read either a plain list or the paging data a ResultList carries. clone builds a copy with new
 * lists whose tracks and related albums are cloned too. Equality and hashing extend Program's with
 * source and type.
 */
package com.lannorix.lib.api2.model;

import com.google.gson.annotations.SerializedName;
import com.lannorix.lib.api2.image.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public class Album extends Program {

	private static final long serialVersionUID = 1L;
	private boolean isAdInfo; // 是否是广告位信息
	private boolean isBanner; // 是否有banner图片
	private String href; // 跳转链接

	private String updated;// 更新情况
	private String subTitle;// 副标题
	/**
	 * Gson reads this from the JSON key last_content instead of the field name.
	 */
	@SerializedName("last_content")
	private String lastContent;// 最新节目
	private List<String> tagList;
	private List<Album> relatedList;// 相关的专辑
	private boolean isLocalData; // 是否是本地数据
	private boolean showUpdate;// 展示最新更新
	private String voiceUrl;// 声音地址
	private long albumTracksSize;
	private int subCategoryId;
	private String subCategoryTitle;
	private boolean isVip;// 单品专辑标识
	private String createTime;
	/**
	 * Episode count, read from the key content_num; getTrackListTotoalNumber falls back to it when
	 * the track list is not a ResultList.
	 */
	@SerializedName("content_num")
	private int count;// 分集数
	/**
	 * Kept apart from lastUpdatedTime below; nothing syncs the two, so each holds only what was
	 * last parsed or set into it.
	 */
	@SerializedName("last_updated_time")
	private String last_updated_time;
	/**
	 * Starts as an empty list rather than null, but setColumList can replace it with any list,
	 * null included.
	 */
	private ArrayList<Column> columList = new ArrayList<Column>();

	private String tagImageUrl;//标签图片
	private String lastUpdatedTime;//上次更新日期
	
	public boolean isAdInfo() {
		return isAdInfo;
	}

	public void setAdInfo(boolean isAdInfo) {
		this.isAdInfo = isAdInfo;
	}

	public boolean isBanner() {
		return isBanner;
	}

	public void setBanner(boolean isBanner) {
		this.isBanner = isBanner;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getLastContent() {
		return lastContent;
	}

	public void setLastContent(String lastContent) {
		this.lastContent = lastContent;
	}

	public List<String> getTagList() {
		return tagList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

	public List<Album> getRelatedList() {
		return relatedList;
	}

	/**
	 * Takes an ArrayList although the field is a List, which is why clone builds its related copy
	 * as an ArrayList.
	 */
	public void setRelatedList(ArrayList<Album> relatedList) {
		this.relatedList = relatedList;
	}

	public boolean isLocalData() {
		return isLocalData;
	}

	public void setLocalData(boolean isLocalData) {
		this.isLocalData = isLocalData;
	}

	/**
	 * source and type are declared further down and take part in equals and hashCode, so changing
	 * them on an album held in a hash set or map changes its hash.
	 */
	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isShowUpdate() {
		return showUpdate;
	}

	public void setShowUpdate(boolean showUpdate) {
		this.showUpdate = showUpdate;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public long getAlbumTracksSize() {
		return albumTracksSize;
	}

	public void setAlbumTracksSize(long albumTracksSize) {
		this.albumTracksSize = albumTracksSize;
	}

	public int getSubCategoryId() {
		return subCategoryId;
	}

	public void setSubCategoryId(int subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public String getSubCategoryTitle() {
		return subCategoryTitle;
	}

	public void setSubCategoryTitle(String subCategoryTitle) {
		this.subCategoryTitle = subCategoryTitle;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public int getPlayTimes() {
		return playTimes;
	}

	public void setPlayTimes(int playTimes) {
		this.playTimes = playTimes;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isSubscribed() {
		return isSubscribed;
	}

	public void setSubscribed(boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}

	public int getSubscribeCount() {
		return subscribeCount;
	}

	public void setSubscribeCount(int subscribeCount) {
		this.subscribeCount = subscribeCount;
	}

	public int getSubscribeDayCount() {
		return subscribeDayCount;
	}

	public void setSubscribeDayCount(int subscribeDayCount) {
		this.subscribeDayCount = subscribeDayCount;
	}

	public int getSubscribeWeekCount() {
		return subscribeWeekCount;
	}

	public void setSubscribeWeekCount(int subscribeWeekCount) {
		this.subscribeWeekCount = subscribeWeekCount;
	}

	public int getSubscribeMouthCount() {
		return subscribeMouthCount;
	}

	public void setSubscribeMouthCount(int subscribeMouthCount) {
		this.subscribeMouthCount = subscribeMouthCount;
	}

	/**
	 * Counts the tracks currently held, not the server total, and gives 0 for a null list;
	 * getTrackListTotoalNumber gives the total.
	 */
	public int getTrackCount() {
		return trackList == null ? 0 : trackList.size();
	}

	/**
	 * True only when the list is a ResultList and that ResultList reports more; a plain list or
	 * null always gives false.
	 */
	public boolean isTrackListHasNext() {
		if (trackList != null) {
			if (trackList instanceof ResultList<?>) {
				return ((ResultList<?>) trackList).hasNext();
			}
		}
		return false;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public List<Track> getTrackList() {
		return trackList;
	}

	/**
	 * Stores the given list itself, not a copy, then sets each track's album to this one, so held
	 * tracks point at their album; for null the loop is skipped. Tracks added later to the
	 * returned list do not get their album set.
	 */
	public void setTrackList(List<Track> trackList) {
		this.trackList = trackList;
		if (trackList != null) {
			for (Track track : trackList) {
				track.setAlbum(this);
			}
		}
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public int getAlbumType() {
		return albumType;
	}

	public void setAlbumType(int albumType) {
		this.albumType = albumType;
	}

	public int getUnreadTrackCount() {
		return unreadTrackCount;
	}

	public void setUnreadTrackCount(int unreadTrackCount) {
		this.unreadTrackCount = unreadTrackCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getUndownloadCount() {
		return undownloadCount;
	}

	public void setUndownloadCount(int undownloadCount) {
		this.undownloadCount = undownloadCount;
	}

	public String getLastDownloadAt() {
		return lastDownloadAt;
	}

	public void setLastDownloadAt(String lastDownloadAt) {
		this.lastDownloadAt = lastDownloadAt;
	}

	public List<Tag> getPodcastTags() {
		return podcastTags;
	}

	public void setPodcastTags(List<Tag> podcastTags) {
		this.podcastTags = podcastTags;
	}

	public boolean hasPodcaster() {
		return mPodcaster != null;
	}

	public Podcaster getPodcaster() {
		return mPodcaster;
	}

	public void setPodcaster(Podcaster mPodcaster) {
		this.mPodcaster = mPodcaster;
	}

	public int getNewContentNum() {
		return newContentNum;
	}

	public void setNewContentNum(int newContentNum) {
		this.newContentNum = newContentNum;
	}

	public int getUpdatedStatus() {
		return updatedStatus;
	}

	public void setUpdatedStatus(int updatedStatus) {
		this.updatedStatus = updatedStatus;
	}

	public String getTagImageUrl() {
		return tagImageUrl;
	}

	public void setTagImageUrl(String tagImageUrl) {
		this.tagImageUrl = tagImageUrl;
	}

	public String getLastUpdatedTime() {
		return lastUpdatedTime;
	}

	public void setLastUpdatedTime(String lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}

	private int source; // 专辑来源
	private int type; // 专辑类型
	/**
	 * Starts with a fixed placeholder text, so description is non-null until a setter changes it.
	 */
	private String description = "当前专辑没有简介";// 专辑简介
	private String tags;// 专辑分类名称
	private String shareImageUrl;
	private int albumType;
	private boolean isSubscribed;// 是否已经订阅过
	private int subscribeCount;// 订阅总数
	private int subscribeDayCount; // 昨日订阅
	private int subscribeWeekCount; // 近7天订阅
	private int subscribeMouthCount;// 近30天订阅
	private int sortType;// 排序类型

	private int dataId;

	private Podcaster mPodcaster = null;

	/**
	 * Read from the JSON key play_num.
	 */
	@SerializedName("play_num")
	private int playTimes; // 播放次数

	private String lastDownloadAt = "";
	/**
	 * Starts as an empty list, so getTrackCount gives 0 for a new album without any null check.
	 */
	private List<Track> trackList = new ArrayList<Track>();
	private int totalPage;
	private int currentPage;
	private int undownloadCount;
	private int unreadTrackCount;
	private List<Tag> podcastTags;
	private String newContent;
	private int newContentNum;
	private int updatedStatus; // 新内容展示

	public Album() {

	}

	/**
	 * Sets only the id through Program's setId; every other field keeps its default.
	 */
	public Album(int id) {
		setId(id);
	}

	public String getNewContent() {
		return newContent;
	}

	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}

	/**
	 * Equal only when Program's equals holds and source and type both match; two albums with the
	 * same Program data but source 1 and source 2 compare unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Album))
			return false;
		if (!super.equals(o))
			return false;

		Album album = (Album) o;

		if (source != album.source) {
			return false;
		}
		if (type != album.type) {
			return false;
		}

		return true;
	}

	/**
	 * Folds type, then source, into Program's hash with the multiplier 31, covering the same
	 * fields equals compares so equal albums hash alike.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + type;
		result = 31 * result + source;
		return result;
	}

	@Override
	public Album clone() {
		try {
			// super.clone() leaves the copy sharing this album's lists, so each list below is
			// replaced with a new one.
			Album result = (Album) super.clone();
			// 首先要判断 trackList 是否为空
			List<Track> newTrackList = new ArrayList<Track>();
			if (!DimensionUtil.isEmpty(this.getTrackList())) {
				for (Track track : this.getTrackList()) {
					newTrackList.add(track.clone());
				}
			}
			result.setTrackList(newTrackList);

			// 首先要判断 tagList 是否为空
			List<String> newTagList = new ArrayList<String>();
			if (!DimensionUtil.isEmpty(this.getTagList())) {
				for (String tag : this.getTagList()) {
					newTagList.add(tag);
				}
			}
			result.setTagList(newTagList);

			// 首先要判断 relatedList 是否为空
			ArrayList<Album> newRelatedList = new ArrayList<Album>();
			if (!DimensionUtil.isEmpty(this.getRelatedList())) {
				for (Album album : this.getRelatedList()) {
					newRelatedList.add(album.clone());
				}
			}
			// 首先要判断 podcastTags 是否为空
			List<Tag> newPodcastTags = new ArrayList<Tag>();
			if (!DimensionUtil.isEmpty(this.getPodcastTags())) {
				for (Tag tag : this.getPodcastTags()) {
					newPodcastTags.add(tag);
				}
			}
			result.setPodcastTags(newPodcastTags);
			result.setRelatedList(newRelatedList);
			return result;
		} catch (CloneNotSupportedException e) {
			// CloneNotSupportedException is rethrown unchecked, so callers of clone need no catch.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Gives the ResultList's total count when the track list is one, else count from content_num;
	 * a plain list holding 20 tracks with count 150 gives 150, not 20.
	 */
	public int getTrackListTotoalNumber() {
		if (trackList instanceof ResultList<?>) {
			return ((ResultList<?>) trackList).getTotalCount();
		}
		return getCount();
	}

	public String getLast_updated_time() {
		return last_updated_time;
	}

	public void setLast_updated_time(String last_updated_time) {
		this.last_updated_time = last_updated_time;
	}

	public ArrayList<Column> getColumList() {
		return columList;
	}

	public void setColumList(ArrayList<Column> columList) {
		this.columList = columList;
	}
}
