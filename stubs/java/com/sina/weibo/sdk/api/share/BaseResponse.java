// Stand-in for the Sina Weibo SDK's BaseResponse (com.sina.weibo.sdk), which no package registry
// serves. errCode: 0 shared, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;

    public BaseResponse(int errCode) {
        this.errCode = errCode;
    }
}
