// Stand-in for Huawei HMS push's RemoteMessage (com.huawei.hms.push), which no package registry
// serves. It is a plain stand-in: a push message and its data.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }
}
