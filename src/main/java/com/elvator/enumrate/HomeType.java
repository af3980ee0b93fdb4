/*
 * Enum of home-page list types, each holding a Chinese label.
 */
package com.elvator.enumrate;

/**
 * 首页类型
 */
public enum HomeType {

    /**
     * 最新发表
     */
    top_new("最新发表"),

    /**
     * 最新回复
     */
    top_reply("最新回复"),

    /**
     * 热门帖子
     */
    top_hot("热门帖"),

    /**
     * 精华帖
     */
    top_essence("精华帖"),

    mine_topic("我发表的帖"),

    /**
     * 好友的帖子
     */
    friend_topic("好友的帖"),

    /**
     * 首页订阅
     */
    section_subscribe("首页订阅");

    private String desctiption;

    HomeType(String desctiption)
    {
        this.desctiption = desctiption;
    }

    public String getDesctiption(){
        return desctiption;
    }

    /**
     * Unlike the other enums here, this label is mutable; enum constants are singletons, so a
     * change made through this setter is seen by every user of that constant for the rest of the
     * process.
     */
    public void setDesctiption(String desctiption){
        this.desctiption = desctiption;
    }
}
