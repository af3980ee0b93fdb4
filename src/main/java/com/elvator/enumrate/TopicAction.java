/*
 * Enum of topic events, such as views, likes, rewards, reports, posts, replies, sign-ups, follows
 * and votes, each with a Chinese label and a label-* CSS class from getCss; it adds ATTENTION and
 * VOTE to the set in Tool.TopicAction.
 */
package com.elvator.enumrate;

public enum TopicAction {

    //浏览量
    VISIT("浏览", "label-default"),

    //帖子收藏数+1
    FAVOUR("收藏", "label-warning"),

    //帖子获赞+1
    ZAN("点赞", "label-warning"),

    //帖子获赏+1
    REWARD("打赏", "label-danger"),

    //帖子被举报+1
    REPORT("举报", "label-danger"),

    //新增帖子
    NEW("发帖", "label-warning"),

    //新增回复
    REPLY("回复", "label-warning"),

    //申请报名
    APPLY("报名", "label-default"),

    //关注
    ATTENTION("关注", "label-warning"),

    //投票
    VOTE("投票", "label-warning");

    private final String description, css;

    TopicAction(String description, String css) {
        this.description = description;
        this.css = css;
    }

    public String getCss() {
        return css;
    }

    public String getDescription() {
        return description;
    }

}
