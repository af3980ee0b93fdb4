// Stand-in for Tencent QQ Connect's UiError (com.tencent.tauth), which no package registry serves.
// It is a plain stand-in: the error an IUiListener gets.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
