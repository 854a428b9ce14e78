package com.lannorix.lib.api2.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Blurs bitmaps with a box filter run across and then down. Used statically (blur) or as a
 * processor that is set up once (radius, scale) and then blurs each source onto a view.
 */
public final class BitmapBlur {
    private int radius = 1;
    private boolean scaleToFour = false;
    private Bitmap source;

    public BitmapBlur() {
    }

    public final BitmapBlur setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * The source is shrunk to a quarter of its width and height before blurring, which is faster
     * and blurs more for the same radius.
     */
    public final BitmapBlur setScaleToFour() {
        this.scaleToFour = true;
        return this;
    }

    public final BitmapBlur setSource(Bitmap source) {
        this.source = source;
        return this;
    }

    /**
     * Shows the blurred source on view: as its image for an ImageView, else as its background.
     * Nothing happens without a source.
     */
    public final void applyTo(View view) {
        if (source == null || view == null) {
            return;
        }
        Bitmap input = source;
        if (scaleToFour && source.getWidth() >= 4 && source.getHeight() >= 4) {
            input = Bitmap.createScaledBitmap(source, source.getWidth() / 4, source.getHeight() / 4, true);
        }
        Bitmap blurred = blur(input, radius);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(blurred);
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), blurred));
        }
    }

    /**
     * A new bitmap: each pixel is the mean of the (2 * radius + 1) pixels around it in its row,
     * then in its column. A radius below 1 gives an unblurred copy.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1 || width == 0 || height == 0) {
            return output;
        }
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        boxBlur(pixels, temp, width, height, radius, 1, width);
        boxBlur(temp, pixels, height, width, radius, width, 1);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Blurs lines of length len; step is the distance between neighbours in a line and lineStep
     * the distance between the starts of two lines.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            // The window starts centred on the first pixel; edges repeat the end pixels.
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, len) * step];
                a += (p >>> 24) & 0xff;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = (int) (((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window));
                int leaving = in[start + clamp(i - radius, len) * step];
                int entering = in[start + clamp(i + radius + 1, len) * step];
                a += ((entering >>> 24) & 0xff) - ((leaving >>> 24) & 0xff);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int index, int len) {
        return index < 0 ? 0 : (index >= len ? len - 1 : index);
    }
}
