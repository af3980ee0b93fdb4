/*
 * Holds default values for preference keys in a map that is filled once when the class loads.
 * Every value is the string "true" or "false", so callers must parse it rather than expect a
 * Boolean.
 */
package com.evlelix.group.settings;

import java.util.HashMap;
import java.util.Map;

public class PreferenceDefaults {
    public static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("AllowSystemPush", "true");
        DEFAULTS.put("AllowHotTopicPush", "true");
        DEFAULTS.put("AllowRecruitPush", "true");
        DEFAULTS.put("AllowJobApplicantPush", "true");
        DEFAULTS.put("AllowCompanyPush", "true");
        DEFAULTS.put("ShareLocalPosition", "true");
        DEFAULTS.put("PersonalInvisibility", "false");
        DEFAULTS.put("SPLASH_INTO_MENU", "true");
        DEFAULTS.put("ENTER_KEY_SEND_MESSAGE", "true");

        // 自动收邮件
        DEFAULTS.put("AutoReceiveMail", "true");

        // 无广告
        DEFAULTS.put("NoAds", "false");
    }
}
