/*
 * Stand-in for the QQ open SDK's UiError (com.tencent.tauth, not served): the failure handed to
 * IUiListener.onError. The stand-in itself never fails a sign-in or share.
 */
package com.tencent.tauth;

public class UiError {
    public String errorDetail;
}
