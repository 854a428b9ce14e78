package com.solvoza.lib.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Listener that puts newBitmap into imageView when its animation ends, after the base handling.
 */
final class BitmapSwapListener extends AnimatorListenerAdapter {

	final ImageView imageView;
	final Bitmap newBitmap;
	
	BitmapSwapListener(ImageView imageView, Bitmap newBitmap) {
		this.imageView = imageView;
		this.newBitmap = newBitmap;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		imageView.setImageBitmap(newBitmap);
	}
}
