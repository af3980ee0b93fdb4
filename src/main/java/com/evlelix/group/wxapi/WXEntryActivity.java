package com.evlelix.group.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调入口
 *
 * WeChat starts this activity with its response to a request that WXProxy sent. The response goes
 * to WXProxy, which hands it to the callback given to prepare, and the activity closes. Without a
 * pending request the intent is dropped.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXProxy.getApi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WXProxy.dispatchResponse(resp);
    }
}
