/*
 * Static entry points that send album, track and ad requests to the shared client from
 * ApiConfigImpl.getClient(). Every request method wraps the caller's callback in a new
 * ForwardingCallback, gives that wrapper to the client and returns it. Results then flow from the
 * client to the wrapper and on to the delegate. Because the caller keeps the wrapper, it can later
 * clear the delegate so results stop reaching a screen that is gone. The class keeps no
 * per-request state.
 */
package com.solvoza.jiangtan.modules.player;

import android.content.Context;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.lib.ApiConfigImpl;

/**
 * The singleton holds no fields, and every request method is static, so none of them needs an
 * instance.
 */
public class AlbumApi {
    /**
     * Only onResponse and onFailure are forwarded. A null delegate drops them, and delegate is
     * package-visible, so callers in this package can set it to null to ignore late results.
     */
    public static final class ForwardingCallback extends RequestCallback {
        RequestCallback delegate;

        public ForwardingCallback(RequestCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onResponse(ApiResult result) {
            if (delegate != null) {
                delegate.onResponse(result);
            }
        }

        @Override
        public final void onFailure(ApiResult result) {
            if (delegate != null) {
                delegate.onFailure(result);
            }
        }
    }

    private static AlbumApi instance;

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each creating an instance.
     */
    public static AlbumApi getInstance() {
        if (instance == null) {
            synchronized (AlbumApi.class) {
                if (instance == null) {
                    instance = new AlbumApi();
                }
            }
        }
        return instance;
    }

    private AlbumApi() {
    }

    /**
     * The Context is passed to the client as given, while the subscribe and track calls pass
     * getApplicationContext(). The arguments 1, 100 and 1 are fixed, so every call sends the same
     * values.
     */
    public static ForwardingCallback fetchAlbumDetail(Context context, long albumId, RequestCallback callback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
        ApiConfigImpl.getClient().fetchAlbumDetail(context, albumId, 1, 100, 1, forwardingCallback);
        return forwardingCallback;
    }

    public static ForwardingCallback subscribeAlbum(Context context, long albumId, RequestCallback callback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
        ApiConfigImpl.getClient().subscribeAlbum(context.getApplicationContext(), albumId, forwardingCallback);
        return forwardingCallback;
    }

    public static ForwardingCallback cancelAlbumSubscription(Context context, long albumId, RequestCallback callback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
        ApiConfigImpl.getClient().cancelAlbumSubscription(context.getApplicationContext(), albumId, forwardingCallback);
        return forwardingCallback;
    }

    /**
     * Sends albumId, trackId and progress through the client's reportContentProgress call. The
     * outcome arrives on the callback.
     */
    public static ForwardingCallback likeTrack(Context context, long albumId, long trackId, long progress, RequestCallback callback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
        ApiConfigImpl.getClient().reportContentProgress(context.getApplicationContext(), albumId, trackId, progress, forwardingCallback);
        return forwardingCallback;
    }

    /**
     * Goes through the client's cancelContentSubscription with the album and track ids.
     */
    public static ForwardingCallback unlikeTrack(Context context, long albumId, long trackId, RequestCallback callback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
        ApiConfigImpl.getClient().cancelContentSubscription(context.getApplicationContext(), albumId, trackId, forwardingCallback);
        return forwardingCallback;
    }

    /**
     * Calls fetchAlbumContent with the fixed arguments 1 and 1 after the album id.
     */
    public static ForwardingCallback fetchAlbumTrackList(Context context, long albumId, RequestCallback callback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
        ApiConfigImpl.getClient().fetchAlbumContent(context.getApplicationContext(), albumId, 1, 1, forwardingCallback);
        return forwardingCallback;
    }

    /**
     * Passes the album id to the client's fetchContent.
     */
    public static ForwardingCallback fetchAlbumComments(Context context, long albumId, RequestCallback callback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
        ApiConfigImpl.getClient().fetchContent(context.getApplicationContext(), albumId, forwardingCallback);
        return forwardingCallback;
    }

    /**
     * Sends exactly the same request as fetchAlbumDetail, with the same fixed arguments.
     */
    public static ForwardingCallback fetchFirstPageTracks(Context context, long albumId, RequestCallback callback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
        ApiConfigImpl.getClient().fetchAlbumDetail(context, albumId, 1, 100, 1, forwardingCallback);
        return forwardingCallback;
    }

    /**
     * Requests ad info for the PLAYER_COVER position, using the channel that DeviceInfo reads from
     * this context.
     */
    public static ForwardingCallback fetchRecommendedAlbums(Context context, RequestCallback callback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
        ApiConfigImpl.getClient().fetchAdInfo(context, AdInfo.Position.PLAYER_COVER, DeviceInfo.getChannel(context), forwardingCallback);
        return forwardingCallback;
    }

    /**
     * Same ad request as fetchRecommendedAlbums, but for the SINGLE_PLAYER_NOTE position.
     */
    public static ForwardingCallback fetchHotAlbums(Context context, RequestCallback callback) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
        ApiConfigImpl.getClient().fetchAdInfo(context, AdInfo.Position.SINGLE_PLAYER_NOTE, DeviceInfo.getChannel(context), forwardingCallback);
        return forwardingCallback;
    }
}
