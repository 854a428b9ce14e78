/*
 * Toggles the album introduction between its collapsed line count and an expanded view, rotating
 * the expand arrow to match and logging an expand or retract event. The state is read back from
 * the text view's current max lines, so no separate flag is kept. The collapsed count is supplied
 * by the AlbumDescCollapseRunnable that creates this listener.
 */
package com.solvoza.jiangtan.modules.album;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class IntroductionToggleListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Only an exact match with collapsedLines counts as collapsed; any other max-lines value
        // is treated as expanded, so the next click collapses.
        if (TextViewCompat.getMaxLines(holder.fragment.introText) == collapsedLines) {
            // 1000 lines serves as "no limit" for any realistic introduction.
            holder.fragment.introText.setMaxLines(1000);
            StatisticsUtils.logEvent(holder.fragment.getContext(),
                    StatisticsUtils.StatEvent.AlbumTrackListPage,
                    "AlbumTrackListPage_Expand_Introduction");
            // At 180 degrees the arrow points the other way, marking the expanded state; 0 degrees
            // restores it.
            ViewCompat.setRotation(holder.fragment.toggleExpandView, 180F);
        } else {
            holder.fragment.introText.setMaxLines(collapsedLines);
            ViewCompat.setRotation(holder.fragment.toggleExpandView, 0.0F);
            StatisticsUtils.logEvent(holder.fragment.getContext(),
                    StatisticsUtils.StatEvent.AlbumTrackListPage,
                    "AlbumTrackListPage_Retract_Introduction");
        }
    }

    IntroductionToggleListener(AlbumDescCollapseRunnable collapseRunnable,
            int lines) {
        holder = collapseRunnable;
        collapsedLines = lines;
    }

    final AlbumDescCollapseRunnable holder;

    final int collapsedLines;
}
