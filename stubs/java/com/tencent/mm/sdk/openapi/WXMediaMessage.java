// Stand-in for the old WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi), which no package
// registry serves. It is a plain stand-in: the message a share request carries.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
