/*
 * Fetches the live detail for one id through the shared ApiClient, with the application as
 * context. setCallback must run before load(): it stores the caller's callback and creates the
 * forwarding callback. Without it, load() passes a null internal callback.
 */
package com.solvoza.jiangtan.module.Play;

import com.lannorix.lib.api2.ApiClient;
import com.lannorix.lib.api2.model2.LiveDetail;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.lib.ApiConfigImpl;

public final class LiveDetailLoader {
    AbstractCallback<LiveDetail> callback;
    private AbstractCallback<LiveDetail> internalCallback;
    private int liveId;

    /**
     * The constructor's albumId is kept as liveId and sent unchanged with each load().
     */
    public LiveDetailLoader(int albumId) {
        liveId = albumId;
    }

    public final LiveDetailLoader setCallback(AbstractCallback<LiveDetail> callback) {
        this.callback = callback;
        internalCallback = new LiveDetailForwardCallback(this);
        return this;
    }

    public final void load() {
        ApiClient apiConfig = ApiConfigImpl.getClient();
        AbstractCallback<LiveDetail> cb = internalCallback;
        apiConfig.fetchLiveDetail(LannoRixApplication.getInstance(), liveId, cb);
    }
}
