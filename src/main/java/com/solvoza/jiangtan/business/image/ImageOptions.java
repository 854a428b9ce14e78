/*
 * Size presets for image loading, plus a single shared DisplayOptions that uses the square default
 * image.
 */
package com.solvoza.jiangtan.business.image;

import com.lannorix.lib.api2.image.ImageLoader.DisplayOptions;
import com.solvoza.jiangtan.R;

/**  
 * @Description  各种规格的图片选项
 */
public final class ImageOptions {

	public static int wideSize = 720;
	public static int smallSize = 200;
	public static int mediumSize = 320;
	public static int coverSize = 240;
	public static int thumbSize = 150;
	public static int iconSize = 80;
	public static DisplayOptions defaultOptions = null;
	
	/**
	 * Both getters lazily create the same defaultOptions object and overwrite its width and
	 * height, so all callers hold one instance and a later call changes the size an earlier caller
	 * sees.
	 */
	public static synchronized DisplayOptions getThumbOptions() {
		if (defaultOptions == null) {
			defaultOptions = new DisplayOptions(R.drawable.icon_default_1_to_1,
					thumbSize, 0);
		}

		defaultOptions.height = thumbSize;
		defaultOptions.width = thumbSize;
		return defaultOptions;
	}

	public static synchronized DisplayOptions getOptionsWithSize(int size) {
		if (defaultOptions == null) {
			defaultOptions = new DisplayOptions(R.drawable.icon_default_1_to_1,
					thumbSize, 0);
		}

		defaultOptions.width = size;
		defaultOptions.height = size;
		return defaultOptions;
	}

}
