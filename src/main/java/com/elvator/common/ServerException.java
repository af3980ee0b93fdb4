/*
 * Unchecked exception holding a server-reported error code and message; handleException copies
 * both into a DmException, replacing the message for codes 500 and 502.
 */
package com.elvator.common;

/**
 * 服务器返回的错误
 */
public class ServerException extends RuntimeException {
    private final int mErrCode;
    private final String mErrMsg;

    public ServerException(int mErrCode, String mErrMsg) {
        this.mErrCode = mErrCode;
        this.mErrMsg = mErrMsg;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }
}
