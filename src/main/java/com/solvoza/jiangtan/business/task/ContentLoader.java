/*
 * Cancels or creates a podcast subscription for contentId, as chosen by the usePrimary flag. The
 * result reaches the matching listener through a callback built on each load call.
 */
package com.solvoza.jiangtan.business.task;

import android.content.Context;

import com.solvoza.lib.ApiConfigImpl;

public final class ContentLoader {
    int contentId;
    SecondaryLoadListener secondaryListener;
    PrimaryLoadListener primaryListener;
    private boolean usePrimary;
    private Context context;

    public ContentLoader(Context context, boolean usePrimary, int contentId) {
        this.usePrimary = usePrimary;
        this.contentId = contentId;
        this.context = context;
    }

    /**
     * Listeners are read when the response arrives, so one set after load but before the reply
     * still receives it.
     */
    public final void setSecondaryListener(SecondaryLoadListener listener) {
        this.secondaryListener = listener;
    }

    public final void setPrimaryListener(PrimaryLoadListener listener) {
        this.primaryListener = listener;
    }

    public final void load() {
        if (usePrimary) {
            // usePrimary true cancels and reports to primaryListener; false subscribes and reports
            // to secondaryListener.
            ApiConfigImpl.getClient().cancelPodcastSubscription(context, contentId, new PrimaryLoadCallback(this));
        } else {
            ApiConfigImpl.getClient().subscribePodcast(context,contentId,new SecondaryLoadCallback(this));
        }
    }

    public interface PrimaryLoadListener {
        void onLoaded(int cid);

        void onLoadFailed();
    }

    public interface SecondaryLoadListener {
        void onLoaded(int cid);

        void onLoadFailed();
    }


}
