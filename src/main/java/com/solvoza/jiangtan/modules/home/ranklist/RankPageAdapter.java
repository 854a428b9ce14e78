/*
 * Base type for a rank page, passed between screens as a Serializable intent extra. The static
 * open method chooses both the concrete page and the screen from the rank style: custom and
 * podcaster styles open the single-list screen, and the album and content pager styles open the
 * tabbed screen. Subclasses fill a ViewPager or a RecyclerView and may report load results through
 * the optional callback.
 */
package com.solvoza.jiangtan.modules.home.ranklist;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;
import com.solvoza.jiangtan.modules.home.ranklist.album.AlbumRankPage;
import com.solvoza.jiangtan.modules.home.ranklist.album.AlbumRankPagerPage;
import com.solvoza.jiangtan.modules.home.ranklist.pager.RankTabsPage;
import com.solvoza.jiangtan.modules.home.ranklist.pager.SingleRankPage;
import com.solvoza.jiangtan.modules.home.ranklist.podcaster.DayPodcastRank;
import com.solvoza.jiangtan.modules.home.ranklist.podcaster.NewPodcastRank;
import com.solvoza.jiangtan.modules.home.ranklist.podcaster.WeekPodcastRank;

import java.io.Serializable;

public abstract class RankPageAdapter implements Serializable {
    /**
     * AlbumRankPage passes this in the fetch argument where the pager page passes a period name.
     */
    public static String defaultText = "";
    /**
     * Both rank screens show this as the action bar title.
     */
    protected String subtitle;
    /**
     * Holds the constructor's first argument, the rank type, and the album pages send it with
     * every rank fetch.
     */
    public String title;
    /**
     * SingleRankListActivity sets this before attachList so results can drive its empty-state
     * view; it may stay null.
     */
    public AbstractListCallback<RankItem> callback;

    /**
     * Nothing opens when the style or type is null or empty, or when no branch matches. The checks
     * run in order and use contains, so the more specific styles come first: "albumCustom" also
     * contains "album" and would otherwise open the pager screen, and the same holds for
     * "contentCustom" and "content".
     */
    public static void open(Context context, String rankModule, String rankStyle, String rankType) {
        if (!TextUtils.isEmpty(rankStyle) && !TextUtils.isEmpty(rankType)) {
            if (rankStyle.contains("podcasterHot")) {
                SingleRankListActivity.start(context, new WeekPodcastRank(rankType, rankModule));
            } else if (rankStyle.contains("podcasterNear")) {
                SingleRankListActivity.start(context, new DayPodcastRank(rankType, rankModule));
            } else if (rankStyle.contains("podcasterCustom")) {
                SingleRankListActivity.start(context, new NewPodcastRank(rankType, rankModule));
            } else if (rankStyle.contains("albumCustom")) {
                SingleRankListActivity.start(context, new AlbumRankPage(rankType, rankModule));
            } else if (rankStyle.contains("album")) {
                RankListPagesActivity.start(context, new AlbumRankPagerPage(rankType, rankModule));
            } else if (rankStyle.contains("contentCustom")) {
                SingleRankListActivity.start(context, new SingleRankPage(rankType, rankModule));
            } else if (rankStyle.contains("content")) {
                RankListPagesActivity.start(context, new RankTabsPage(rankType, rankModule));
            }
        }
    }

    /**
     * The type becomes title and title2 becomes subtitle; open passes rankType and then rankModule
     * in that order.
     */
    public RankPageAdapter(String type, String title2) {
        this.title = type;
        this.subtitle = title2;
    }

    public final void setCallback(AbstractListCallback<RankItem> callback2) {
        callback = callback2;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public abstract void attachPager(ViewPager viewPager);

    public abstract void attachList(RecyclerView recyclerView);

    public abstract void refresh();

    /**
     * Period names are sent as request text through toString, for example "week", so renaming a
     * constant changes what is requested.
     */
    public static enum Period {
        day,
        week,
        month
    }
}
