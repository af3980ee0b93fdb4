// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

/**
 * Presence of one user as ECDevice.getUsersState reports it.
 */
public class ECUserState {
    private final String userId;
    private final boolean online;
    private final ECDeviceType deviceType;
    private final ECNetworkType networkType;

    ECUserState(String userId, boolean online, ECDeviceType deviceType, ECNetworkType networkType) {
        this.userId = userId;
        this.online = online;
        this.deviceType = deviceType;
        this.networkType = networkType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return online;
    }

    public ECDeviceType getDeviceType() {
        return deviceType;
    }

    public ECNetworkType getNetworkType() {
        return networkType;
    }
}
