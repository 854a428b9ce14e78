/*
 * Subscribes to or unsubscribes from an album depending on its current isSubscribed state. It
 * reports the outcome to a SubscriptionListener through two callbacks held by this object.
 */
package com.solvoza.jiangtan.business.task;

import android.content.Context;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.lib.ApiConfigImpl;

public final class AlbumSubscriptionToggle {
    Album album;
    SubscriptionListener listener;
    private Context context;
    
    /**
     * Each instance creates its two callbacks once and reuses them for every toggle; they read
     * album and listener when the response arrives.
     */
    RequestCallback subscribeCallback = new SubscribeCallback(this);
    
    RequestCallback unsubscribeCallback = new UnsubscribeCallback(this);
    
    public AlbumSubscriptionToggle(Context context, Album album, SubscriptionListener listener) {
    	this.album = album;
    	this.context = context;
        this.listener = listener;
    }

    public final void toggleSubscription() {
        // A null album makes the call a no-op, so the listener hears nothing.
        if (this.album != null) {
            if (this.album.isSubscribed()) {
            	ApiConfigImpl.getClient().cancelAlbumSubscription(context,this.album.getId(),this.unsubscribeCallback);
            } else {
            	ApiConfigImpl.getClient().subscribeAlbum(context,this.album.getId(),this.subscribeCallback);
            }
        }
    }

    public interface SubscriptionListener {
        void onSubscribed(Album album);

        void onUnsubscribed(Album album);

        void onSubscribeFailed();

        void onUnsubscribeFailed();
    }
}
