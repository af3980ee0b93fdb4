// Stand-in for the Sina Weibo SDK's Utility (com.sina.weibo.sdk), which no package registry serves.
// Only the members the tree calls.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    /** A new unique id for a shared media object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
