// Stand-in for Tencent QQ Connect's IUiListener (com.tencent.tauth), which no package registry
// serves. It is a plain stand-in: the listener that Tencent answers a sign-in or share through.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
