/*
 * Lists the user actions that earn or cost experience and points, each with a label, an experience
 * amount, a points amount, a daily limit and an overall limit. All values are fixed per constant
 * and only read through getters.
 */
package com.elvator.enumrate;

/**
 * 用户行为
 */

public enum UserAction {
    /**
     * Arguments go in this order: description, exp, points, dayLimit, allLimit. So INVITE below
     * gives 100 exp, 2 points and a daily limit of 25.
     */
    REGISTER("注册", 0, 0, 0, 0),
    LOGIN("登录", 5, 5, 1, 0),

    PASSWORD("修改密码", 0, 0, 0, 0),
    RESET("重设", 0, 0, 0, 0),
    BIND("绑定账户", 100, 100, 1, 1),

    /**
     * A negative amount is a cost. NICKNAME gives no exp and takes 200 points.
     */
    NICKNAME("修改昵称", 0, -200, 0, 0),
    VOICE("语音名片", 0, -50, 0, 0),
    INFO("修改资料", 100, 100, 1, 1),

    DAYSIGN("每日签到", 100, 100, 1, 0),
    MONTHSIGN("30日签到", 0, 100, 1, 0),

    INVITE("邀请好友", 100, 2, 25, 0),
    INVITECODE("邀请码", 100, 100, 0, 0),

    REPORT("举报", 0, 10, 0, 0),

    POSTTOPIC("发帖", 20, 20, 3, 0), //发一条帖子获得20积分，每天最多3次
    REPLYTOPIC("回帖", 0, 5, 5, 0), //回复一次获得5个积分，每天回复5次
    TOPTOPIC("置顶帖", 50, 50, 0, 0), //帖子被管理员置顶，获得50积分和经验值
    ESSENCETOPIC("精华帖", 50, 50, 0, 0), //帖子被管理员加精，获得50积分和经验值
    ADMINADD("管理员奖励", 1, 1, 0, 0),

    REWARD("打赏", 0, -1, 0, 0),
    GETREWARD("被打赏", 0, 1, 0, 0),
    TOOL("使用道具", 1, 1, 0, 0), //使用道具能获得经验值

    CLOUDBIND("系统赠送", 0, 500, 1, 1),

    TOPICVOTEDEDUCT("发布投票帖扣除", 0, -1000, 0, 0),
    TOPICVOTE("发布投票帖奖励", 100, 100, 0, 0),
    TOPICVOICEDEDUCT("发布语音帖扣除", 0, -500, 0, 0),
    TOPICVOICE("发布语音帖奖励", 50, 50, 0, 0),

    REDEMPTION("兑换商品", 0, 0, 0, 0),

    CANCELTOP("取消置顶", 0, 0, 0, 0),
    CANCELESSENCE("取消加精", 0, 0, 0, 0),
    DELETETOPIC("删除帖子", 0, 0, 0, 0),

    POSTTOPICRANKINGLIST("贡献榜奖励", 0, 100, 0, 0),
    PORULARITYLIST("人气榜奖励", 0, 100, 0, 0),
    INCOMELIST("收入榜奖励", 0, 100, 0, 0),

    TOPICATTENTION("关注话题", 5, 5, 0, 0),
    /**
     * Each undo entry holds the exact negatives of its pair above. Adding 5 and then -5 leaves the
     * total unchanged.
     */
    CANCELTOPICATTENTION("取消关注话题扣除", -5, -5, 0, 0),
    TAKETOPICATTENTION("参与话题讨论", 15, 15, 0, 0),
    DELETETAKETOPICATTENTION("删除话题讨论扣除", -15, -15, 0, 0),
    TAKETOPICVOTE("参与投票", 5, 5, 0, 0),
    POSTTOPICENTION("发布话题", 10, 10, 0, 0),
    DELTETOPICENTION("删除话题", -10, -10, 0, 0);




    private final String description;
    private final int exp;
    private final int points;
    /**
     * The existing comments count this in times per day. POSTTOPIC allows 3 posts at 20 points
     * each, so 60 points a day.
     */
    private final int dayLimit;
    private final int allLimit;

    UserAction(String description, int exp, int points, int dayLimit, int allLimit) {
        this.description = description;
        this.exp = exp;
        this.points = points;
        this.dayLimit = dayLimit;
        this.allLimit = allLimit;
    }

    public int getAllLimit() {
        return allLimit;
    }

    public int getDayLimit() {
        return dayLimit;
    }

    public String getDescription() {
        return description;
    }

    public int getExp() {
        return exp;
    }

    public int getPoints() {
        return points;
    }
}
