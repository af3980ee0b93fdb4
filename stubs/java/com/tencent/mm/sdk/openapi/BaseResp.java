// Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk.openapi), which no package
// registry serves. It is a plain stand-in: the response IWXAPI.handleIntent hands to the app, and
// the response to a share request.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
}
