// Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk.openapi: WeChat sign-in), which
// no package registry serves. It is a plain stand-in: the sign-in request and its response, whose
// token the app logs in with.
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String token;
        public String state;
    }
}
