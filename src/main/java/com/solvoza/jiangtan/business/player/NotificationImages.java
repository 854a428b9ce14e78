/*
 * Mutable holder grouping a title with placeholder, thumbnail, cover and blurred cover bitmaps;
 * every field starts null.
 */
package com.solvoza.jiangtan.business.player;

import android.graphics.Bitmap;

public final class NotificationImages {
	public Bitmap placeholder;
	public String title;
	public Bitmap thumbnail;
	public Bitmap cover;
	public Bitmap blurredCover;
}
