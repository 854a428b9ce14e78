/*
 * Holds one recommended home page entry as a Program subtype. It carries a display type code, a
 * link, a content object whose kind the type code names, and ranking data. It also holds
 * advertising and verification flags and an image size. The int constants are the type codes; all
 * twenty-one are distinct. There is no logic, only getters and setters, several named differently
 * from their fields.
 */
package com.lannorix.lib.api2.model;

import java.util.List;

/**
 * 首页推荐对象 继承于 Program
 */
public class HomeRecommend extends Program {

    /**
     * The TYPE_ and TYPED_ codes share one value space, 0 to 20 without 12, plus 99, so a new code
     * must avoid every one of them.
     */
    public static final int TYPE_ALBUM = 1; // 专辑，对应type1

    public static final int TYPE_TRACK = 2; // 声音，对应type2

    public static final int TYPE_TOPIC = 3; // 专题

    public static final int TYPE_WEB = 4;

    public static final int TYPE_PODCAST = 5; // 家长电台接口

    public static final int TYPE_RADIO = 6; // 电台类型

    public static final int TYPE_RANK = 7;// 排行

    public static final int TYPE_NEW_ADD = 8;// 新增

    public static final int TYPE_PUBLIC_LISTEN = 9;

    public static final int TYPE_HOT_CHANNEL = 10;

    public static final int TYPE_TOPICS = 11;// 老的专辑列表

    public static final int TYPE_CATEGORY = 99;

    public static final int TYPE_RANK_HOMEPAGE = 17; // 首页排行榜

    public static final int TYPE_RANK3_HOMEPAGE = 20; //新版首页排行榜

    public static final int TYPE_LIVE_HOMEPAGE = 18;//直播

    public static final int TYPE_HENAN_HOMEPAGE = 19;

    public static final int TYPE_LIKE_MORE = 16; // 首页猜你喜欢

    /**
     * TYPED_ codes sit in the same space as TYPE_ codes, so the type field can hold either family.
     */
    public static final int TYPED_NOT_RECOMMEND = 0; // 非推荐

    public static final int TYPED_SONG_LIST = 13; // 歌单

    public static final int TYPED_RANK_LIST = 14; // 排行榜

    public static final int TYPED_CUSTOM_RANK = 15;// 自定义排行榜

    /**
     * 推荐列表展示类型 0:按热度或人气值排序；1：专辑信息; 2:声音信息; 3:专题链接; 13:歌单; 14:排行榜; 15:自定义排行榜
     */
    private int type;

    /**
     * 类型值：对应发现栏目的type
     */
    private int itemValue;


    private boolean isFixed; // 是否固定

    private String href; // 跳转专题的连接

    /**
     * Package-private and typed Object: readers cast it by the type code, and nothing here checks
     * that the content matches the code, so a wrong pairing fails only at the cast.
     */
    Object content; // 对于类型 1,2,3 Album or track or topic

    private String subTitle;

    private String description;

    private int playNum; // 推荐位对应的播放次数

    /**
     * Ranking entries for the ranking type codes; stays null until set.
     */
    private List<HomepageRanks> homepage_ranks; // 排行榜列表对象

    private String subHead;//首页排行榜的

    /**
     * Read through is_adInfo() and written through setIs_adInfo, not the usual isX and setX pair.
     */
    private boolean is_adInfo;  //是否是广告位信息

    /**
     * An int flag, 0 or 1 per its note, but any int is stored unchecked; reached through
     * getIsAdvertisement and setIsAdvertisement.
     */
    private int is_advertisement;   //栏目标识审核内容，０：正常内容,不显示，１：常态内容，显示

    private int is_v;   //　是否v认证

    /**
     * image_width and image_height are stored as supplied, with no check between them.
     */
    private int image_width; // 图片的宽

    private int image_height;// 图片的高


    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public boolean is_adInfo() {
        return is_adInfo;
    }

    public void setIs_adInfo(boolean is_adInfo) {
        this.is_adInfo = is_adInfo;
    }

    public List<HomepageRanks> getHomepage_ranks() {
        return homepage_ranks;
    }

    public void setHomepage_ranks(List<HomepageRanks> homepage_ranks) {
        this.homepage_ranks = homepage_ranks;
    }

    public int getIs_v() {
        return is_v;
    }

    public void setIs_v(int is_v) {
        this.is_v = is_v;
    }

    public int getIsAdvertisement() {
        return is_advertisement;
    }

    public void setIsAdvertisement(int is_advertisement) {
        this.is_advertisement = is_advertisement;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Object getContent() {
        return content;
    }

    /**
     * Accepts any object; pair it with a matching type code so readers cast it correctly.
     */
    public void setContent(Object content) {
        this.content = content;
    }

    public int getItemValue() {
        return itemValue;
    }

    public void setItemValue(int itemValue) {
        this.itemValue = itemValue;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public void setFixed(boolean isFixed) {
        this.isFixed = isFixed;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getSubHead() {
        return subHead;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }
    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }
}
