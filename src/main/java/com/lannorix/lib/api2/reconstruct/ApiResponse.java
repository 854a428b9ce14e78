/*
 * Wraps an error code, a message and typed data; HttpTask treats error code 0 as success and
 * anything else as failure.
 */
package com.lannorix.lib.api2.reconstruct;

public final class ApiResponse<T> {
    private int errorCode;
    private String errorMsg;
    private T data;
		/**
		 * Every constructor starts at code -1, so a response counts as failed until a parser sets
		 * the code; the byte overload differs only by signature.
		 */
		ApiResponse() {
			this.errorCode = -1;
			this.errorMsg = "Unknown error";
		}
		ApiResponse(byte b) {
			this.errorCode = -1;
			this.errorMsg = "Unknown error";
		}
		ApiResponse(String message) {
			this.errorCode = -1;
			this.errorMsg = message;
		}
		public final int getErrorCode() {
			return errorCode;
		}
		public final void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}
		public final String getErrorMsg() {
			return errorMsg;
		}
		public final void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}
		public final T getData() {
			return data;
		}
		public final void setData(T data) {
			this.data = data;
		}
		
}
