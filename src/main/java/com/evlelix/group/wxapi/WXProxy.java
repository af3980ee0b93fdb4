/*
 * Keeps one WeChat API session in static fields. prepare creates and registers an IWXAPI and
 * stores the context and callback. sendRequest checks that prepare ran and that WeChat is
 * installed before sending. dispatchResponse, reached from within this package, hands the reply to
 * the callback and clears all three fields, so each request needs its own prepare call first.
 */
package com.evlelix.group.wxapi;

import android.content.Context;
import android.util.Log;

import com.evlelix.group.toast.ToastUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信 接口代理
 */

public class WXProxy {

    private static IWXAPI api;
    private static Context context;
    private static ResponseCallback callback;

    /**
     * 微信接口初始化
     * @return 是否调用成功
     */
    public static boolean prepare(Context context, ResponseCallback callback) {
        // A second prepare before a response arrives only logs a warning, then replaces the
        // earlier session and callback.
        if (api != null) {
            Log.w("WXProxy", "注意上次使用时没有结束！");
        }
        WXProxy.context = context;
        WXProxy.callback = callback;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        return api.registerApp("YOUR_WECHAT_APP_ID");
    }

    static IWXAPI getApi() {
        return api;
    }

    /**
     * 发起请求
     * @return 是否有微信接口，且是否调用成功
     */
    public static boolean sendRequest(BaseReq request) {
        if (api == null || context == null) {
            Log.e("WXProxy", "sendReq: 请先调用prepare方法初始化微信接口！");
            return false;
        }

        if (!api.isWXAppInstalled()) {
            ToastUtils.showSuccessImmediate("您还没有安装微信！");
            return false;
        }

        return api.sendReq(request);
    }

    // CHECKSTYLE:OFF
    static void dispatchResponse(BaseResp baseResp) {
        if (callback != null)
            callback.onResp(baseResp);

        // Cleared after the callback runs, so a later sendRequest fails until prepare is called
        // again.
        context = null;
        api = null;
        callback = null;
    }

    // CHECKSTYLE:ON

    public interface ResponseCallback {

        void onResp(BaseResp baseResp);

    }
}
