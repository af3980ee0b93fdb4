// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.openapi), which no package registry
// serves. It is a plain stand-in: the request IWXAPI.sendReq takes.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
