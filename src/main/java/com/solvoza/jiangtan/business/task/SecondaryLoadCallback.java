/*
 * Delivers the result of the subscribe request that ContentLoader.load starts when usePrimary is
 * false, passing it to that loader's secondaryListener.
 */
package com.solvoza.jiangtan.business.task;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

final class SecondaryLoadCallback extends RequestCallback {
    final ContentLoader loader;

    SecondaryLoadCallback(ContentLoader contentLoader) {
        super();
        this.loader = contentLoader;
    }

    @Override
    public final void onResponse(ApiResult apiResult) {
        // Code 0 passes this loader's contentId to onLoaded. Other codes and failures call
        // onLoadFailed, and nothing happens without a listener.
        if (apiResult.getCode() == 0) {
            if (this.loader.secondaryListener != null) {
                // The id passed on is the loader's contentId, not anything read from the response.
                this.loader.secondaryListener.onLoaded(this.loader.contentId);
            }
        } else if (this.loader.secondaryListener != null) {
            this.loader.secondaryListener.onLoadFailed();
        }
    }

    @Override
    public final void onFailure(ApiResult apiResult) {
        // A failure reports onLoadFailed just like a non-zero code; the ApiResult is not
        // inspected.
        if (this.loader.secondaryListener != null) {
            this.loader.secondaryListener.onLoadFailed();
        }
    }
}
