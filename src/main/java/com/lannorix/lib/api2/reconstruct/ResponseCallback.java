/*
 * Callbacks HttpTask invokes: onProgress for cached data, onResponse, then onSuccess or onError.
 */
package com.lannorix.lib.api2.reconstruct;

public interface ResponseCallback<T> {
	void onResponse(ApiResponse<T> response);
	void onProgress(T progress);
	void onSuccess(T result);
	void onError(int errorCode, String errorMessage);
}
