// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

/**
 * What the caller shows the callee: a display text and an id, sent along with each outgoing call.
 */
public class VoIPCallUserInfo {
    private final String display;
    private final String id;

    public VoIPCallUserInfo(String display, String id) {
        this.display = display;
        this.id = id;
    }

    public String getDisplay() {
        return display;
    }

    public String getId() {
        return id;
    }
}
