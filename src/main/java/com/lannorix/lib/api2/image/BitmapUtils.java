/*
 * Builds masked copies of a bitmap. Each method draws a rounded rectangle as a mask on a new
 * ARGB_8888 canvas and then draws the source over it with SRC_IN, so only source pixels inside the
 * mask remain and everything else is transparent. toRoundedBitmap keeps the full size, while
 * toCircleBitmap produces a square of the shorter side. Both return null for null input and return
 * the source itself when the new bitmap cannot be allocated.
 */
package com.lannorix.lib.api2.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class BitmapUtils {

    // A radius of -1 uses half of the larger side; returns the source bitmap when out of memory
    public static Bitmap toRoundedBitmap(Bitmap src, int dst_r) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        float roundPx;
        float left;
        float right;
        float bottom;
        float dst_right;
        if (width >= height) {
            // Example: a 300x200 source with radius -1 gets a corner radius of 150, via integer
            // division. Both branches copy the whole source onto a destination of the same size.
            roundPx = dst_r == -1 ? (float) (width / 2) : dst_r;
            bottom = height;
            dst_right = width;
            left = 0.0f;
            right = dst_right;
        } else {
            roundPx = dst_r == -1 ? (float) (height / 2) : dst_r;
            left = 0.0f;
            right = width;
            bottom = height;
            dst_right = width;
        }
        Bitmap output;
        try {
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return src;
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect srcRect = new Rect((int) left, 0, (int) right, (int) bottom);
        Rect dst = new Rect(0, 0, (int) dst_right, (int) bottom);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // Clears the new canvas to transparent so that pixels outside the mask stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source's colour only where the mask was drawn, and takes the mask's
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, srcRect, dst, paint);
        return output;
    }

    // Crops to a centered square and masks it with a circle; returns the source bitmap when out of memory
    public static Bitmap toCircleBitmap(Bitmap src) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        float roundPx;
        int size;
        float left;
        float right;
        float bottom;
        int dst_right;
        int dst_bottom;
        if (width <= height) {
            // A tall 100x160 source gives its top 100x100 square and a radius of 50, which turns
            // the rounded rectangle into a circle.
            roundPx = (float) (width / 2);
            size = width;
            left = 0.0f;
            right = (float) width;
            bottom = (float) width;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = (float) (height / 2);
            size = height;
            // A wide 160x100 source uses columns 30 to 130, which is its middle 100x100 square,
            // with a radius of 50.
            left = (float) ((width - height) / 2);
            right = width - left;
            bottom = (float) height;
            dst_right = height;
            dst_bottom = height;
        }
        Bitmap output;
        try {
            output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return src;
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect srcRect = new Rect((int) left, 0, (int) right, (int) bottom);
        Rect dst = new Rect(0, 0, dst_right, dst_bottom);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, srcRect, dst, paint);
        return output;
    }
}
