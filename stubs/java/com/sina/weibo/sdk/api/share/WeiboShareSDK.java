// Stand-in for the Sina Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk), which no package registry
// serves. The Weibo share protocol is not rebuilt: the share goes to the installed Weibo client
// as a plain text share (title, description and link), and a response is read from an intent
// that carries the extra "weibo_resp_errcode".
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WebpageObject;

public class WeiboShareSDK {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String EXTRA_ERR_CODE = "weibo_resp_errcode";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(context.getApplicationContext(), appKey);
    }

    private static final class ShareApi implements IWeiboShareAPI {
        private final Context context;
        private final String appKey;
        private boolean registered;

        ShareApi(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = !TextUtils.isEmpty(appKey);
            return registered;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WEIBO_PACKAGE);
            return !context.getPackageManager().queryIntentActivities(share, 0).isEmpty();
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            handler.onResponse(new BaseResponse(intent.getIntExtra(EXTRA_ERR_CODE, 2)));
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            if (!registered || request == null || request.multiMessage == null) {
                return false;
            }
            WebpageObject page = request.multiMessage.mediaObject;
            StringBuilder text = new StringBuilder();
            if (page != null) {
                append(text, page.title);
                append(text, page.description);
                append(text, page.actionUrl);
                if (text.length() == 0) {
                    append(text, page.defaultText);
                }
            }
            Intent share = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .setPackage(WEIBO_PACKAGE)
                    .putExtra(Intent.EXTRA_TEXT, text.toString());
            try {
                activity.startActivity(share);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        private static void append(StringBuilder text, String part) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
    }
}
