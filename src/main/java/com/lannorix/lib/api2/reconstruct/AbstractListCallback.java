/*
 * Marks a callback whose data is a list; HttpTask checks for this type to parse the data field as
 * an array.
 */
package com.lannorix.lib.api2.reconstruct;

import java.util.List;

public abstract class AbstractListCallback<T> implements ResponseCallback<List<T>> {
    @Override 
    public void onProgress(List<T> progress) {
    }
    @Override 
    public void onResponse(ApiResponse<List<T>> response) { 
    }
    @Override 
    public void onError(int errorCode, String errorMsg) { 
    }
    @Override
    public abstract void onSuccess(List<T> result);
}
