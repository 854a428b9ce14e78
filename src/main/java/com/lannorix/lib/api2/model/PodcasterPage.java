package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 单页主播的搜索结果
 * @依赖 {@link Podcaster}
 */
public class PodcasterPage extends PageResult<Podcaster> implements Serializable {
}
