// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

/**
 * The network a logged-in client is on.
 */
public enum ECNetworkType {
    WIFI, MOBILE, NONE
}
