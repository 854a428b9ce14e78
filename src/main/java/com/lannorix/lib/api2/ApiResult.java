/*
 * Holds one API reply: an integer code that starts at -1, a message, an untyped data payload and a
 * tag. Both constructors leave the code at -1, and the one-argument form also stores the error
 * text.
 */
package com.lannorix.lib.api2;

/**
 * API Results 返回数据结构
 *
 */
final public class ApiResult {
    private int code = -1;
    private String message;
    private Object data;
    private String tag;

public final String getTag() {
		return tag;
	}

	public ApiResult() {
    }

    public ApiResult(String errorMessage) {
        code = -1;
        message = errorMessage;
    }
    /**
     * The cast is unchecked, so a payload of the wrong type only fails with ClassCastException
     * where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
	final public <ResultData> ResultData getData() {
        return (ResultData)data;
    }

    final public void setData(Object data) {
        this.data = data;
    }

    final public int getCode() {
        return code;
    }

    final public String getMessage() {
        return message;
    }

    final public void setCode(int errno) {
        this.code = errno;
    }

    final public void setMessage(String message) {
        this.message = message;
    }
}
