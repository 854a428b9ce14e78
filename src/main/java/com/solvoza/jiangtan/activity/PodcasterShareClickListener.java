/*
 * Builds and shows the share popup for a podcaster. It logs two share events, lists six target
 * platforms, and fills the share content with the podcaster's name, share link and avatar
 * thumbnail. The thumbnail comes from the image loader's memory cache first and its disk cache
 * second. The title, link and text all come from the loaded podcasterCenter user.
 */
package com.solvoza.jiangtan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lannorix.lib.api2.model.PodcasterCenter;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.statistics.EventTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvoza.jiangtan.business.share.ShareContent2;
import com.solvoza.jiangtan.business.share.SharePopup;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

import java.io.File;
import java.util.ArrayList;

final class PodcasterShareClickListener implements View.OnClickListener {
    final PodcastHomePageActivity activity;

    PodcasterShareClickListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.PodcasterHomePage,"Share_PodcasterHomePage");
        EventTracker.logEvent(activity, "album downloaded page", "share", null);
        PodcastHomePageActivity homePage = activity;
        // Read without a null check, so the podcaster data must be loaded before the share button
        // is tapped.
        PodcasterCenter podcasterCenter = activity.podcasterCenter;
        ArrayList<SharePopup.SharePlatform> platforms = new ArrayList<SharePopup.SharePlatform>();
        platforms.add(SharePopup.SharePlatform.SINA_WEIBO);
        platforms.add(SharePopup.SharePlatform.WEIXIN_FRIEND);
        platforms.add(SharePopup.SharePlatform.WEIXIN_TIMELINE);
        platforms.add(SharePopup.SharePlatform.TENCENT_QQ);
        platforms.add(SharePopup.SharePlatform.TENCENT_QZONE);
        platforms.add(SharePopup.SharePlatform.ANDROID_SHARE);
        ShareContent2 content = new ShareContent2();
        if (!FormatUtils.isBlank(podcasterCenter.getUser().getImageUrl())) {
            String url = podcasterCenter.getUser().getImageUrl();
            content.setImageUrl(url);

            ImageLoader imageLoader = ImageLoader.getInstance();

            Bitmap bitmap = imageLoader.getMemoryCache().get(url);
            if (bitmap != null) {
                // A mutable copy is handed to the share content, not the instance held by the
                // memory cache.
                Bitmap b = bitmap.copy(bitmap.getConfig(), true);
                content.setThumbnail(b);
            } else {
                File file = imageLoader.getDiskCache().get(url);

                if (file != null) {
                    // Decoding a large file can throw OutOfMemoryError. It is caught, and the
                    // content is left without a thumbnail.
                    try {
                        content.setThumbnail(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
        }
        content.setTitle(podcasterCenter.getUser().getRealName());
        // The same link serves as the action URL, the data URL and the tail of the share text,
        // built from the user's id.
        String action = "http://jweb.podcast-app.example/podcast/share/index/user_id/" + podcasterCenter.getUser().getId();
        content.setActionUrl(action);
        content.setDataUrl(action);
        content.setText("我正在收听《声波电台》主播" + podcasterCenter.getUser().getRealName() + ",很不错哟，建议你也来听听！" + action);
        SharePopup.getInstance().show(homePage, platforms, content, null, null);
    }
}
