package com.solvoza.lib.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Listener that puts newBitmap into imageView when its b callback runs, after the base handling.
 */
final class BitmapSwapListener extends com.d.a.b_2 {

	final ImageView imageView;
	final Bitmap newBitmap;
	
	BitmapSwapListener(ImageView imageView, Bitmap newBitmap) {
		this.imageView = imageView;
		this.newBitmap = newBitmap;
	}

	@Override
	public final void b(com.d.a.a_2 paramAnimator) {
		super.b(paramAnimator);
		imageView.setImageBitmap(newBitmap);
	}
}
