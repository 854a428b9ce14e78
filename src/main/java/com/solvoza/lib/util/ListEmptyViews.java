/*
 * Builds placeholder views for pull-to-refresh lists: a no-network view wired up as the list's
 * empty view with a click handler, and a generic image-plus-text view returned to the caller. Both
 * are inflated without a parent and added to the list's parent ViewGroup when it has one, so they
 * sit beside the list in the layout.
 */
package com.solvoza.lib.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.solvoza.jiangtan.R;

public final class ListEmptyViews {

    public static void showNoNetwork(Context context, PullToRefreshAdapterViewBase<?> ptr,
                                     View.OnClickListener onClickListener) {
        View empty = LayoutInflater.from(context).inflate(R.layout.no_netconnect, null);
        if (ptr.getParent() != null && ptr.getParent() instanceof ViewGroup) {
            ((ViewGroup) ptr.getParent()).addView(empty);
        }
        // Adding the view to the parent first matters, because setEmptyView only toggles the
        // visibility of a view already in the layout.
        ptr.setEmptyView(empty);

        empty.setOnClickListener(onClickListener);
    }

    public static View showEmptyView(Context context, PullToRefreshAdapterViewBase<?> ptr, int imageId, String textStr) {
        View empty = LayoutInflater.from(context).inflate(R.layout.empty_layout, null);

        final ImageView image = (ImageView) empty.findViewById(R.id.empty_imag);
        final TextView text = (TextView) empty.findViewById(R.id.empty_text);

        image.setImageResource(imageId);
        text.setText(textStr);

        // Unlike showNoNetwork, this does not call setEmptyView; the caller gets the view back to
        // attach as needed.
        if (ptr.getParent() != null && ptr.getParent() instanceof ViewGroup) {
            ((ViewGroup) ptr.getParent()).addView(empty, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        }
        return empty;
    }

    /**
     * A retry action for showNoNetwork: tapping the no-network view calls refresh().
     */
    public static abstract class Retryable implements View.OnClickListener {
        public abstract void refresh();

        @Override
        public void onClick(View v) {
            refresh();
        }
    }
}
