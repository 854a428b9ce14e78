/*
 * Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth, not served): the app's receiver
 * of the outcome of a sign-in or share.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
