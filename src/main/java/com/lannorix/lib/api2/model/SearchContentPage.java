package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 单页内容的搜索结果
 * @依赖 {@link com.lannorix.lib.api2.model.SearchContent}
 */
public class SearchContentPage extends PageResult<SearchContent> implements Serializable {
}
