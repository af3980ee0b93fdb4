// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), which no package registry
// serves. It is a plain stand-in; WXAPIFactory makes it.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Hands the response an intent carries to handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
