/*
 * Builds a ShareContent2 for a track or a live broadcast and opens SharePopup with six target
 * platforms. Both methods fill the thumbnail the same way. They use a copy of the bitmap in
 * ImageLoader's memory cache if present, otherwise a decode of the disk cache file, otherwise
 * nothing. shareTrack takes the description from the album and the title, links and share text
 * from the track, and passes album and track on to the popup. shareLiveBroadcast uses one url for
 * both links and passes nulls instead.
 */
package com.solvoza.jiangtan.business.share2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvoza.jiangtan.business.share.ShareContent2;
import com.solvoza.jiangtan.business.share.ShareContent2.MediaType;
import com.solvoza.jiangtan.business.share.SharePopup;
import com.solvoza.jiangtan.business.share.SharePopup.SharePlatform;

import java.io.File;
import java.util.ArrayList;

public final class ShareUtils {
	
	public static void shareTrack(final Activity activity, final Album album, final Track track) {
		ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
		
		platforms.add(SharePlatform.SINA_WEIBO);
		platforms.add(SharePlatform.WEIXIN_FRIEND);
		platforms.add(SharePlatform.WEIXIN_TIMELINE);
		platforms.add(SharePlatform.TENCENT_QQ);
		platforms.add(SharePlatform.TENCENT_QZONE);
		platforms.add(SharePlatform.ANDROID_SHARE);
		
		ShareContent2 content = new ShareContent2();
		String albumTitle = null;
		// A null album leaves description, image and thumbnail unset and albumTitle null, so the
		// share text below omits the album name.
		if (album != null) {
			if (album.getTitle() != null) {
				content.setDescription(album.getTitle());
			} else {
				content.setDescription(" ");
			}
			albumTitle = album.getTitle();
			String imageUrl = album.getImageUrl();
			if (!FormatUtils.isBlank(imageUrl)) {
				content.setImageUrl(imageUrl);
				ImageLoader imageLoader = ImageLoader.getInstance();

				Bitmap mBitmap = imageLoader.getMemoryCache().get(imageUrl);
				if (mBitmap != null) {
					// A mutable copy is stored, so the thumbnail is a separate bitmap from the one
					// the memory cache holds.
					content.setThumbnail(mBitmap.copy(mBitmap.getConfig(), true));
				} else {
					// The disk cache is consulted only on a memory miss, and the decoded file is
					// used without copying.
					File mFile = imageLoader.getDiskCache().get(imageUrl);
					if (mFile != null) {
						// An OutOfMemoryError while decoding is swallowed, leaving the content
						// without a thumbnail.
						try {
							Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath());
							content.setThumbnail(bitmap);
						} catch (OutOfMemoryError e) {

						}

					}
				}

			}
		}
		if (track != null) {
			if (track.getTitle() != null) {
				content.setTitle(track.getTitle());
			} else {
				content.setTitle("");
			}
			// The action link and the link at the end of the share text both come from the track
			// id, e.g. id 42 ends both in content_id/42.
			content.setActionUrl("http://jweb.radio.example/play/index/content_id/" + track.getId());
			// The 32 kbit stream URL is the media payload, and the type is marked as audio.
			content.setDataUrl(track.getTrackUrl32kbits());
			content.setType(MediaType.audio);
			StringBuilder content2 = new StringBuilder();
			content2.append("我正在收听《示例FM》");
			content2.append(albumTitle == null ? "" : albumTitle);
			content2.append("的");
			// Null titles become empty strings here, so the sentence keeps its fixed parts even
			// without album or track titles.
			content2.append(track.getTitle() == null ? "" : track.getTitle());
			content2.append(",很不错哟，建议你也来听听！");
			content2.append("http://jweb.radio.example/play/index/content_id/");
			content2.append(track.getId());
			content.setText(content2.toString());
		}
		// This also runs when both album and track are null, opening the popup with empty content.
		SharePopup.getInstance().show(activity, platforms, content, album, track);
	}
	
	/**
	 * 直播分享
	 */
	public static void shareLiveBroadcast(final Activity activity, String url, String imageUrl, String title) {
		ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
		
		platforms.add(SharePlatform.SINA_WEIBO);
		platforms.add(SharePlatform.WEIXIN_FRIEND);
		platforms.add(SharePlatform.WEIXIN_TIMELINE);
		platforms.add(SharePlatform.TENCENT_QQ);
		platforms.add(SharePlatform.TENCENT_QZONE);
		platforms.add(SharePlatform.ANDROID_SHARE);
		
		ShareContent2 content = new ShareContent2();

		// A blank imageUrl skips the image and thumbnail entirely; otherwise the lookup is the
		// same memory-then-disk order as in shareTrack.
		if (!FormatUtils.isBlank(imageUrl)) {
			content.setImageUrl(imageUrl);
			ImageLoader imageLoader = ImageLoader.getInstance();

			Bitmap mBitmap = imageLoader.getMemoryCache().get(imageUrl);
			if (mBitmap != null) {
				content.setThumbnail(mBitmap.copy(mBitmap.getConfig(), true));
			} else {
				File mFile = imageLoader.getDiskCache().get(imageUrl);
				if (mFile != null) {
					try {
						Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath());
						content.setThumbnail(bitmap);
					} catch (OutOfMemoryError e) {

					}

				}
			}

		}
		
		// title and url are used as given, with no null checks; a null title is appended below as
		// the text null.
		content.setTitle(title);
		content.setActionUrl(url);
		content.setDataUrl(url);
		
        StringBuilder text = new StringBuilder();
        text.append("♩♪♫♬ ");
        text.append("我正在收听直播 #").append(title);
        text.append("点击收听：").append(url);
        text.append(" (来自 @示例FM #示例FM#)");
        
        content.setText(text.toString());
		
        // No album or track is passed, so the popup receives only the content.
        SharePopup.getInstance().show(activity, platforms, content, null, null);
        
	}

}
