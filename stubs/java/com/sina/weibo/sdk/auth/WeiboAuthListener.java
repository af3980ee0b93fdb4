// Stand-in for the Sina Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk), which no package
// registry serves. Only the members the tree implements.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    /** Sign-in answered; the values hold uid, access_token, refresh_token and expires_in. */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
