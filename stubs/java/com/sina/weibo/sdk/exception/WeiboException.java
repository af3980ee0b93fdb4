// Stand-in for the Sina Weibo SDK's WeiboException (com.sina.weibo.sdk), which no package registry
// serves. Only the members the tree uses.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
