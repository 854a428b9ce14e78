package com.lannorix.lib.api2.model2;

/**
 * 关注页推荐数据（FocusedRecommendParser 用 Gson 解析）
 */
public class FocusedRecommendData {
}
