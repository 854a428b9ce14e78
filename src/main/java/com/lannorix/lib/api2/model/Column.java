/*
 * Describes one section of a home page as a Program subtype. It holds the section's kind, whether
 * it is fixed and where it links, plus its grid of rows and columns, image size, shape and item
 * style, and the HomeRecommend items it shows. The string constants list the known values for
 * column kinds, image shapes and item styles, split into fm and car families. There is no logic,
 * only getters and setters, and nothing checks a stored string against the constants.
 */
package com.lannorix.lib.api2.model;

import java.util.List;

/**
 * 栏目对象
 */
public class Column extends Program {
    // fm栏目
    /**
     * fm轮播图
     */
    public static final String COLUMN_TYPE_FM_SLIDE = "fm_slide";
    /**
     * fm没有头的轮播图
     */
    public static final String COLUMN_TYPE_FM_SLIDES = "fm_slides";

    /**
     * fm快捷栏目
     */
    public static final String COLUMN_TYPE_FM_QUICK_COLUMN = "column_style_board_coast";
    /**
     * fm专题
     */
    public static final String COLUMN_TYPE_FM_SUBJECT = "fm_subject";
    /**
     * fm通用头的栏目
     */
    public static final String COLUMN_TYPE_FM_COMMON_COLUMN = "fm_common_column";
    /**
     * fm编辑精选(猜你喜欢)的栏目类型
     */
    public static final String COLUMN_TYPE_FM_COMMON_COLUMN_LIKE_MORE = "column_style_guess_like";
    /**
     * fm家长电台的栏目
     */
    public static final String COLUMN_TYPE_FM_PODCAST = "fm_radio";
    /**
     * fm档期的栏目
     */
    public static final String COLUMN_TYPE_FM_PODCAST_STAND = "column_podcast_stand";

    /**
     * fm历史
     */
    public static final String COLUMN_TYPE_FM_HISTORY = "fm_history";
    /**
     * fm排行榜
     */
    public static final String COLUMN_TYPE_FM_HOMEPAGE_RANKS = "fm_homepageRanks";
    /**
     * fm首页流行度推荐
     */
    public static final String COLUMN_TYPE_FM_CURRENCY = "currency";
    /**
     * fm最新与最热
     */
    public static final String COLUMN_TYPE_FM_CUSTOM_HOT_RANK = "column_style_7";
    /**
     * fm自定义排行榜
     */
    public static final String COLUMN_TYPE_FM_CUSTOM_RANK = "column_style_8";
    /**
     * 空栏目
     */
    public static final String COLUMN_TYPE_FM_EMPTY = "";
    // 车机栏目
    /**
     * 车机头是轮播图的栏目
     */
    public static final String COLUMN_TYPE_CAR_SLIDE = "car_slide";
    /**
     * 车机通用头的栏目
     */
    public static final String COLUMN_TYPE_CAR_COMMON_COLUMN = "car_common_column";
    // 图片形状
    /**
     * 矩形
     */
    public static final String SHAPE_TYPE_4_3 = "4:3";
    /**
     * 正方形
     */
    public static final String SHAPE_TYPE_1_1 = "1:1";
    /**
     * 宽长方形
     */
    public static final String SHAPE_TYPE_3_1 = "3:1";
    // 头的类型
    /**
     * fm一行列表
     */
    public static final String ITEM_TYPE_FM_LIST = "fm_list";
    /**
     * fm一行一列
     */
    public static final String ITEM_TYPE_FM_ONE_COL = "fm_one_col";
    /**
     * fm三列
     */
    public static final String ITEM_TYPE_FM_THREE_COL = "fm_three_col";
    /**
     * fm两列
     */
    public static final String ITEM_TYPE_FM_TWO_COL = "fm_two_col";
    /**
     * 车机一行列表
     */
    public static final String ITEM_TYPE_CAR_LIST = "car_list";
    /**
     * 车机一行一列
     */
    public static final String ITEM_TYPE_CAR_ONE_COL = "car_one_col";
    /**
     * 车机两列
     */
    public static final String ITEM_TYPE_CAR_TWO_COL = "car_two_col";
    /**
     * 车机三列
     */
    public static final String ITEM_TYPE_CAR_THREE_COL = "car_three_col";

    /**
     * Accepts any string, including values outside the COLUMN_TYPE_ constants.
     */
    private String type;// 栏目类型
    private boolean isFixed; // 是否固定
    private String href;// 跳转专题的连接
    /**
     * row and column are stored as given, with no range check and no link to how many items the
     * data lists hold.
     */
    private int row;// 行
    private int column;// 列
    /**
     * Image width and height are stored as supplied and are not checked against shapeType's ratio.
     */
    private int imageWidth;
    private int imageHeight;
    private String redirectWords;// 跳转的文字信息
    /**
     * dataList and resultList are independent: setting one leaves the other untouched, so a reader
     * must know which one the data source filled.
     */
    private List<HomeRecommend> dataList;// 数据
    /**
     * Meant for a ratio string such as the SHAPE_TYPE_ values, written width:height like 4:3.
     */
    private String shapeType;// 形状
    /**
     * Meant for an ITEM_TYPE_ value; the fm and car families carry the same list, one, two and
     * three column styles.
     */
    private String itemType;// item类型
    private String nav;
    /**
     * A ResultList carries paging data such as hasNext and a total count besides its items, which
     * the plain dataList cannot.
     */
    private ResultList<HomeRecommend> resultList;// 集合数据
  
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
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

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getRedirectWords() {
        return redirectWords;
    }

    public void setRedirectWords(String redirectWords) {
        this.redirectWords = redirectWords;
    }

    public List<HomeRecommend> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getDataList.
     */
    public void setDataList(List<HomeRecommend> dataList) {
        this.dataList = dataList;
    }

    public String getShapeType() {
        return shapeType;
    }

    public void setShapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    public ResultList<HomeRecommend> getResultList() {
        return resultList;
    }

    /**
     * Stores the ResultList itself and does not copy its items into dataList.
     */
    public void setResultList(ResultList<HomeRecommend> resultList) {
        this.resultList = resultList;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

}
