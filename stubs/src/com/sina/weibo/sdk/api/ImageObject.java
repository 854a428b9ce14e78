/*
 * Stand-in for the Sina Weibo SDK's ImageObject (com.sina.weibo.sdk, not served): the image of a
 * share, kept as JPEG bytes.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = BaseMediaObject.toJpeg(bitmap);
    }
}
