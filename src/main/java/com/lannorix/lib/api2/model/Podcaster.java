/*
 * Describes a podcaster as deserialized by Gson. @SerializedName maps JSON keys such as real_name,
 * image_url, followed_num and is_v onto Java fields, while unannotated fields are matched by their
 * own names. The class implements Serializable, so instances can also be passed whole where Java
 * serialization is used. There is no logic beyond getters and setters. When a key is absent,
 * numeric fields stay zero, booleans false and references null.
 */
package com.lannorix.lib.api2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Podcaster implements Serializable {

    /**
     * The id is a long here, while Program and RankItem use int ids, so comparisons across these
     * types need a conversion.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("album_title")
    private String albumTitle;

    @SerializedName("high_real_name")
    private String highRealName; // 带高亮标记的名称，如：<font color=#319ced>关键词</font>

    @SerializedName("real_name")
    private String realName;

    private String description;

    private List<Tag> tags;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Has no annotation, so Gson matches it only to a JSON key spelled exactly last_album; the
     * same holds for last_content below.
     */
    private String last_album;

    private String last_content;

    private int playTimes;

    /**
     * Unannotated, so the JSON key must be isFollowed; the accessors are isFollowed() and
     * setFollowed(), without the is prefix on the setter.
     */
    private boolean isFollowed;

    /**
     * The key followed_num fills followedTimes. The annotation, not the field name, decides the
     * key, so the field can be renamed without breaking parsing.
     */
    @SerializedName("followed_num")
    private int followedTimes;

    private int newContentNum;

    /**
     * The key is_v fills isVip, which is read through isVip() and written through setVip().
     */
    @SerializedName("is_v")
    private boolean isVip;

    public String getLast_content() {
        return last_content;
    }

    public void setLast_content(String last_content) {
        this.last_content = last_content;
    }

    public String getLast_album() {
        return last_album;
    }

    public void setLast_album(String last_album) {
        this.last_album = last_album;
    }

    /**
     * Filled from latest_content; this is a separate field from last_content, which Gson reads
     * from its own unannotated key.
     */
    @SerializedName("latest_content")
    private String latestContent;

    /**
     * No annotation, so the expected key is the camelCase name wechatId.
     */
    private String wechatId;

    @SerializedName("content_num")
    private int contentNum;

    public String getLatestContent() {
        return latestContent;
    }

    public void setLatestContent(String latestContent) {
        this.latestContent = latestContent;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public int getFollowedTimes() {
        return followedTimes;
    }

    public void setFollowedTimes(int followedTimes) {
        this.followedTimes = followedTimes;
    }

    public int getNewContentNum() {
        return newContentNum;
    }

    public void setNewContentNum(int newContentNum) {
        this.newContentNum = newContentNum;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getHighRealName() {
        return highRealName;
    }

    public void setHighRealName(String highRealName) {
        this.highRealName = highRealName;
    }
}
