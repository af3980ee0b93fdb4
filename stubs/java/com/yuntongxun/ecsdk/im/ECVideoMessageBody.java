// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk.im;

import java.io.File;

public class ECVideoMessageBody extends ECFileMessageBody {
    public ECVideoMessageBody(File file) {
        super(file);
    }
}
