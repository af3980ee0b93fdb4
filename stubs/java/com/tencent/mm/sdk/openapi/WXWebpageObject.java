// Stand-in for the old WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.openapi), which no package
// registry serves. It is a plain stand-in: a web page to share.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
