/*
 * Bridges a Weibo webpage share. On first launch it registers with Weibo, checks that the app is
 * installed and supports the API, then sends the WebpageObject taken from the intent extras.
 * Weibo's reply comes back as a new intent, or as the launch intent after recreation, and
 * handleWeiboResponse routes it to onResponse. The activity then finishes with the response code
 * and relaunches the caller's original intent if one was passed.
 */
package com.evlelix.group.modules.personalcenter.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import rx.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Sends a webpage share to Weibo and reports the outcome to the caller as the "result_code" extra;
 * the Weibo response comes back through onResponse(BaseResponse).
 */
public class WeiboGlueActivity extends AppCompatActivity implements IWeiboHandler.Response {

    /**
     * 微博分享API
     */
    private IWeiboShareAPI shareApi = null;
    /**
     * Optional intent read from the "orig_intent" extra and started again after this activity
     * finishes.
     */
    private Intent originalIntent;
    private int shareType;
    private WebpageObject webpageObject;

    /**
     * The result is always RESULT_OK; the real outcome travels in the "result_code" extra, either
     * a local failure code (12, 10 or 11) or Weibo's errCode.
     */
    private void finishWithResult(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("result_code", resultCode);
        this.setResult(RESULT_OK, intent);
        finish();
        if (originalIntent != null) {
            startActivity(originalIntent); // 重新拉回之前的activity。

        }
    }

    private void sendWebpageIfNeeded() {
        // Only type 0 sends the webpage; any other type sends nothing here.
        if (this.shareType == 0) {
            this.sendWebpage(webpageObject);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427431);
        originalIntent = getIntent().getParcelableExtra("orig_intent");
        shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // A non-null saved state skips the checks and the send, and handles the launch intent as a
        // Weibo response instead.
        if (savedInstanceState == null) {
            // Checks run in order and the first failure finishes with its code: 12 if registration
            // fails, 10 if Weibo is not installed, 11 if it lacks API support.
            if (!shareApi.registerApp()) {
                finishWithResult(12);
                return;
            }
            if (!shareApi.isWeiboAppInstalled()) {
                finishWithResult(10);
                return;
            }
            if (!shareApi.isWeiboAppSupportAPI()) {
                finishWithResult(11);
                return;
            }
            Intent intent = getIntent();
            shareType = intent.getIntExtra("type", 0);
            webpageObject = intent.getParcelableExtra("webpage_obj");
            sendWebpageIfNeeded();
        } else {
            shareApi.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareApi.handleWeiboResponse(intent, this);
    }

    private void sendWebpage(final WebpageObject webpageObject) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.mediaObject = webpageObject;
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;

        // 3. 发送请求消息到微博
        shareApi.sendRequest(this, request);
    }

    @Override
    public void onResponse(final com.sina.weibo.sdk.api.share.BaseResponse baseResponse) {
        // 稍作延迟后在主线程返回分享结果
        Observable.timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        finishWithResult(baseResponse.errCode);
                    }
                });
    }
}
