package com.solvoza.jiangtan.business.image;

/**
 * 图片类型: tells the image loader what an image is (ImageLoader.Options.imageType), so it picks
 * the size and placeholder for that kind of image.
 */
public enum ImageType {
	TRACK_COVER
}
