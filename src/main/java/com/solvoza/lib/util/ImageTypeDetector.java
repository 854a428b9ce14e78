/*
 * Decides whether a file is an image by reading its first bytes, not its extension. isImageFile
 * asks getImageMimeType, which opens the file, hands the stream to detectMimeType and closes it
 * afterwards. The header check yields one of four MIME strings or null, and only a string found in
 * IMAGE_MIME_TYPES counts as an image. A missing file, a read error or an unknown header all end
 * as null, which the list does not contain, so the answer is false.
 */
package com.solvoza.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

final class ImageTypeDetector {
	private static final List<String> IMAGE_MIME_TYPES = Arrays.asList(
			"image/bmp", "image/png", "image/gif", "image/jpg", "image/jpeg",
			"image/pjpeg");

	private static String getImageMimeType(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		InputStream imgStream = null;
		String mimeType = null;
		try {
			imgStream = new FileInputStream(file);
			mimeType = detectMimeType(imgStream);
		} catch (IOException e) {
		} finally {
			if (imgStream != null) {
				try {
					imgStream.close();
				} catch (IOException e) {
				}
			}
		}
		return mimeType;
	}

	public static boolean isImageFile(File imageFile) {
		return IMAGE_MIME_TYPES.contains(getImageMimeType(imageFile));
	}

	// Detects the type from the file's magic bytes.
	private static String detectMimeType(InputStream is) {
		try {
			byte[] b = new byte[8];
			// One read may fill fewer than eight bytes; past the end of a short file the array
			// stays zero, so checks that need those bytes fail, and an empty file returns null.
			is.read(b);
			if (b[0] == (byte) 0xff && b[1] == (byte) 0xd8) {
				return "image/jpeg";
			} else if (b[0] == (byte) 0x47 && b[1] == (byte) 0x49
					&& b[2] == (byte) 0x46 && b[3] == (byte) 0x38
					&& (b[4] == (byte) 0x37 || b[4] == (byte) 0x39)
					&& b[5] == (byte) 0x61) {
				return "image/gif";
			} else if (b[0] == (byte) 0x89 && b[1] == (byte) 0x50
					&& b[2] == (byte) 0x4e && b[3] == (byte) 0x47
					&& b[4] == (byte) 0x0d && b[5] == (byte) 0x0a
					&& b[6] == (byte) 0x1a && b[7] == (byte) 0x0a) {
				return "image/png";
			} else if (b[0] == (byte) 0x42 && b[1] == (byte) 0x4d) {
				return "image/bmp";
			}
		} catch (IOException e) {
		}
		return null;
	}
}
