/*
 * Static forum settings: two sensitive-word lists that start empty, plus numeric limits that are
 * not final, so a runtime change reaches every reader.
 */
package com.elvator.config;

import java.util.ArrayList;
import java.util.List;

public class ForumConfig {

    //发帖敏感字
    public static final List<String> SensitiveWords = new ArrayList<>();

    //昵称敏感字
    public static final List<String> NicknameSensitiveWords = new ArrayList<>();

    //热点流量阀值
    public static int HOT_TOPIC_TRAFFIC = 1000;

    //每个板块置顶数
    public static int MAX_TOP_PER_SECTION = 3;

    //自建板块数
    public static int MAX_SELF_SECTION = 3;

    //等级限制
    public static int LEVEL_SELF_SECTION = 5;


}
