/*
 * Defines the string keys for each per-user option flag, and one shared map from each key to its
 * default value, stored as the text "true" or "false". The map is filled once, in the static
 * block, when the class loads; callers then look defaults up by key.
 */
package com.evlelix.group.common.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户选项KEY常量
 *
 */
public class UserOptionKeys {

    public static final String AllowSystemPush = "AllowSystemPush";
    public static final String AllowHotTopicPush = "AllowHotTopicPush";
    public static final String AllowRecruitPush = "AllowRecruitPush";
    public static final String AllowJobApplicantPush = "AllowJobApplicantPush";
    public static final String AllowCompanyPush = "AllowCompanyPush";
    public static final String ShareLocalPosition = "ShareLocalPosition";
    public static final String PersonalInvisibility = "PersonalInvisibility";
    public static final String NotAllowComment = "NotAllowComment";
    public static final String AutoReceiveMail = "AutoReceiveMail";
    public static final String NoAds = "NoAds";

    /**
     * Holds exactly one entry per key above, ten in all; looking up a key that is not among them
     * returns null rather than a default.
     */
    public static final Map<String, String> keyDefaultValueMap = new HashMap<String, String>();

    static {
        // Six push and sharing flags default to enabled, while invisibility, comment blocking and
        // ad hiding default to off.
        keyDefaultValueMap.put(AllowSystemPush, "true");
        keyDefaultValueMap.put(AllowHotTopicPush, "true");
        keyDefaultValueMap.put(AllowRecruitPush, "true");
        keyDefaultValueMap.put(AllowJobApplicantPush, "true");
        keyDefaultValueMap.put(AllowCompanyPush, "true");
        keyDefaultValueMap.put(ShareLocalPosition, "true");
        keyDefaultValueMap.put(PersonalInvisibility, "false");
        keyDefaultValueMap.put(NotAllowComment, "false");
        keyDefaultValueMap.put(AutoReceiveMail, "true");
        keyDefaultValueMap.put(NoAds, "false");
    }
}
