/*
 * Sends follow and unfollow requests for a podcaster id to the shared API client. The result goes
 * to the caller's callback, not to this class.
 */
package com.solvoza.jiangtan.modules.player;

import android.content.Context;

import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.lib.ApiConfigImpl;

/**
 * Follows and unfollows a podcaster for the player screen.
 */
public final class FollowHelper {
    /**
     * Made lazily by getInstance. follow and unfollow are static, so neither of them needs it.
     */
    private static FollowHelper instance;

    public static FollowHelper getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed it from each making one.
        if (instance == null) {
            synchronized (FollowHelper.class) {
                if (instance == null) {
                    instance = new FollowHelper();
                }
            }
        }
        return instance;
    }

    private FollowHelper() {
    }

    /**
     * The request runs on ApiConfigImpl's client, which reports the outcome to the given callback.
     */
    public static void follow(Context context, long podcasterId, RequestCallback callback) {
        ApiConfigImpl.getClient().subscribePodcast(context, podcasterId, callback);
    }

    public static void unfollow(Context context, long podcasterId, RequestCallback callback) {
        ApiConfigImpl.getClient().cancelPodcastSubscription(context, podcasterId, callback);
    }
}
