/*
 * Handles the first ad fetch for AlbumListLoader. The result's data is stored as adInfos, and a
 * second fetch for the SINGLE_HOMEPAGE_ITEM2 position is started; that fetch's callback fills
 * adList and sets loadingInitial. onSuccess chains AdListCallback and onResponse chains
 * AdRefreshCallback. A failure only clears loadingInitial, and onFinish then asks the loader for
 * albums.
 */
package com.solvoza.jiangtan.common.widget.slidingpanel;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;

final class AdInfoCallback extends RequestCallback {
    final AlbumListLoader owner;

    AdInfoCallback(AlbumListLoader albumListLoader) {
        this.owner = albumListLoader;
    }

    @Override
    public final void onSuccess(ApiResult apiResult) {
        super.onSuccess(apiResult);
        this.owner.adInfos = (ArrayList) apiResult.getData();
        ApiConfigImpl.getClient().fetchAdInfos(this.owner.fragment.getActivity(), AdInfo.Position.SINGLE_HOMEPAGE_ITEM2, DeviceInfo.getChannel(this.owner.fragment.getActivity()), new AdListCallback(this));
    }

    @Override
    public final void onResponse(ApiResult apiResult) {
        // adInfos must already hold a list here or clear throws; the old list is emptied first,
        // then the field is pointed at the new data.
        this.owner.adInfos.clear();
        this.owner.adInfos = (ArrayList) apiResult.getData();
        // After a response, the follow-up request uses AdRefreshCallback, which clears adList
        // before replacing it.
        ApiConfigImpl.getClient().fetchAdInfos(this.owner.fragment.getActivity(), AdInfo.Position.SINGLE_HOMEPAGE_ITEM2, DeviceInfo.getChannel(this.owner.fragment.getActivity()), new AdRefreshCallback(this));
    }

    @Override
    public final void onFailure(ApiResult apiResult) {
        this.owner.loadingInitial = false;
    }

    @Override
    public final void onFinish(ApiResult apiResult) {
        super.onFinish(apiResult);
        // Runs after the response or failure, so the album request starts only after adInfos has
        // been assigned.
        this.owner.requestAlbums();
    }
}
