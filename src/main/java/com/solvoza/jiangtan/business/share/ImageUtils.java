/*
 * Shrinks bitmaps toward a 32 KB byte budget and fetches raw bytes over HTTP. compressJpeg first
 * measures a JPEG at quality 85 and derives a divisor from that size. It then retries at a lower
 * quality. If the result is still too large, it decodes that output with a sample size and passes
 * the smaller bitmap to toPngBytes, which recycles whatever bitmap it encodes. downloadBytes opens
 * the connection and hands reading to readStream, which turns every failure, including a missing
 * stream, into a null result.
 */
package com.solvoza.jiangtan.business.share;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class ImageUtils {
	
    /**
     * Budget in bytes (32768); compressJpeg keeps the lower-quality result only when it is
     * strictly below this.
     */
    private static final int MAXLEN = 32768;	// 32k
    
    /**
	 * 压缩位图，目标大小为32k以内
	 */
    public static byte[] compressJpeg(Bitmap inputBitmap) {
		if (inputBitmap == null) {
			return null;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			inputBitmap.compress(CompressFormat.JPEG, 85, os);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The quality 85 JPEG is only measured here; the stream is replaced below before anything
		// is returned.
		int len = os.toByteArray().length;
		float div = 0;
		if (len > MAXLEN) {
			// Integer division happens before widening to float: 100000 bytes gives 100000 / 32768
			// = 3, so div is 3.0, not about 3.05.
			div = len / MAXLEN;
		}
		os = new ByteArrayOutputStream();
		byte[] data = null;
		if (div <= 0) {
			div = 1;
		}
		if (div < 100)  {
			// Quality is 100 divided by the whole divisor, e.g. div 3 gives 33; for div 51 to 99
			// it comes out as 1 and the retry is skipped, as it is for div 100 or more, leaving
			// data null.
			int quality = (100 / ((Float) div).intValue());
			if (quality > 1) {
				try {
					inputBitmap.compress(CompressFormat.JPEG, quality, os);
				} catch (Exception e) {
					e.printStackTrace();
				}
				data = os.toByteArray();
			}
		}
		
		if (data == null || data.length >= MAXLEN) {
			// An empty stream means the quality retry never ran, so the image is encoded again at
			// quality 85 to have bytes to decode.
			if (os.size() == 0) {
				try {
					inputBitmap.compress(CompressFormat.JPEG, 85, os);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
			Options op = new Options();
			// 只解码尺寸信息
			op.inJustDecodeBounds = true;  
			// Only width and height of the encoded bytes are read into op; no pixels are
			// allocated.
			BitmapFactory.decodeStream(is, null, op);
			op.inJustDecodeBounds = false;
			float hh = op.outHeight / div;
			float ww = op.outWidth / div;
			int scale;
			// Because hh and ww are the dimensions divided by div, landscape and portrait images
			// get the integer part of div as sample size, e.g. 800x600 with div 3 gives ww 266.67
			// and scale 3; square images and div 1 fall to 2.
			if ((op.outWidth > op.outHeight) && (op.outWidth > ww)) {
				scale = (int) (op.outWidth / ww); 
			} else if ((op.outWidth < op.outHeight) && (op.outHeight > hh)) {
				scale = (int) (op.outHeight / hh);
			} else {
				scale = 2;
			}
			if (scale <= 0) {
				scale = 2;
			}
			Log.d("SDK_Sample.Util", "scale == " + " scale" + div + " hh  =  " + hh + "  ww = " +  ww  + "   be == " + scale);
			op.inSampleSize = scale;
			// The new bitmap is about 1/scale in each dimension; on this path the caller's bitmap
			// is not recycled, only this decoded one inside toPngBytes.
			inputBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, op);
			// This path returns PNG bytes, and their size is not checked again against MAXLEN.
			data = toPngBytes(inputBitmap);
			
		}
		
		
		return data;
	}
    
    /**
	 * 将bitmap转换成字节数组,并回收原有的bitmap,格式为png
	 * @param bmp 源位图
	 */
	public static byte[] toPngBytes(Bitmap bmp) {
		byte[] bytes;
		ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
		// A bitmap that is already recycled is not encoded, so the result is an empty array.
		if (!bmp.isRecycled()) {
			bmp.compress(CompressFormat.PNG, 85, bytesOutputStream);
		}

		if (!bmp.isRecycled()) {
			// The bitmap is recycled after encoding, so callers must not draw or reuse it
			// afterwards.
			bmp.recycle();
		}

		bytes = bytesOutputStream.toByteArray();
		try {
			bytesOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	/**
	 * 根据url下载数据
	 */
	public static byte[] downloadBytes(String urlString) {
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Any status other than 200 leaves inputStream null.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = urlConnection.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// A null stream makes read throw inside readStream, which catches it and returns null;
			// the finally block still closes the stream and disconnects.
			return readStream(inputStream);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
	
	private static byte[] readStream(InputStream inStream) {
		byte[] buffer;
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			int data = -1;
			// Reads one byte per call until the end of the stream.
			while ((data = inStream.read()) != -1) {
				outStream.write(data);
			}
			buffer = outStream.toByteArray();
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			buffer = null;
		}
		return buffer;
	}
    
}
