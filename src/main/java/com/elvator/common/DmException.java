/*
 * Checked exception pairing an integer error code and a wrapped cause with a user-facing message;
 * the message stays null until setErrMsg is called.
 */
package com.elvator.common;

public class DmException extends Exception {

    private final int mErrCode;
    private String mErrMsg;

    public DmException(int errCode, Throwable throwable) {
        super(throwable);
        mErrCode = errCode;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String errMsg) {
        mErrMsg = errMsg;
    }
}
