// Stand-in for the old WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.openapi: share to WeChat),
// which no package registry serves. It is a plain stand-in: the share request.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** A chat session. */
        public static final int WXSceneSession = 0;
        /** Moments. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
