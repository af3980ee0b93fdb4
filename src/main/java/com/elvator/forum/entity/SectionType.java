package com.elvator.forum.entity;

/**
 * 板块类型; a section of a type opens its own screen instead of the topic list.
 */
public enum SectionType {

    NEW("今日新帖"),
    HOT("最新热门"),
    ESSENCE("精华帖子"),
    DISPARK("开放版块"),
    GQSC("供求市场"),
    ZHJY("找活经验"),
    QZZP("求职招聘"),
    DMMARKET("蓝鲸商店"),
    MJSG("名将三国");

    private final String description;

    SectionType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
