// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

/**
 * Result of an SDK operation: errorCode 200 is success, any other code names the failure in errorMsg.
 */
public class ECError {
    public static final int SUCCESS = 200;
    /** No user is logged in on this device. */
    public static final int NOT_LOGGED_IN = 170001;
    /** The message has no recipient or no body. */
    public static final int INVALID_MESSAGE = 170002;

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
