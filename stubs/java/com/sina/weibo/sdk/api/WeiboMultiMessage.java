// Stand-in for the Sina Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk), which no package
// registry serves. Only the member the tree sets: the shared web page.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public WebpageObject mediaObject;
}
