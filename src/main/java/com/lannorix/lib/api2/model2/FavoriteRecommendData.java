package com.lannorix.lib.api2.model2;

/**
 * 喜欢页推荐数据（FavoriteRecommendParser 用 Gson 解析）
 */
public class FavoriteRecommendData {
}
