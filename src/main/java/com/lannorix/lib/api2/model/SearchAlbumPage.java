package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 单页专辑的搜索结果
 * @依赖 {@link com.lannorix.lib.api2.model.SearchAlbum}
 */
public class SearchAlbumPage extends PageResult<SearchAlbum> implements Serializable {
}
