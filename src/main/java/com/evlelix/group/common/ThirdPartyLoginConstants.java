/*
 * Constants for third-party sign-in: an account type, a cloud package name with its minimum
 * version number, a result parameter key, and app settings for QQ, Weibo and WeChat.
 */
package com.evlelix.group.common;

public class ThirdPartyLoginConstants {
    public static final String AUTH_TYPE = "com.elvator.account";
    public static final String CLOUD_PACKAGE = "com.elvator.cloud";
    public static final int MIN_CLOUD_VERSION = 1090;
    public static final String PARAM_RESULT = "result";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_REDIRECT_URL = "http://www.sina.com";
    /**
     * The Weibo scope is one comma-separated string with no spaces between entries.
     */
    public static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
}
