// Stand-in for the Sina Weibo SDK's IWeiboHandler (com.sina.weibo.sdk), which no package registry
// serves. Only the member the tree implements.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
