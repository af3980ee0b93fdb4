/*
 * Enum of personal record lists, each paired with a Chinese display label that getDescription
 * returns; the declaration order fixes each constant's ordinal, so reordering changes ordinal()
 * results.
 */
package com.elvator.enumrate;

public enum ActionLog {

    /**
     * 我的禁言记录
     */
    mine_forbidden("我的禁言记录"),

    /**
     * 我的举报记录
     */
    mine_report("我的举报记录"),

    /**
     * 我的屏蔽记录
     */
    mine_shield("我的屏蔽记录"),

    /**
     * 我给出的打赏记录
     */
    mine_reward("我给出的打赏记录"),

    /**
     * 我收到的打赏记录
     */
    reward_me("我收到的打赏记录"),

    /**
     * 我的黑名单
     */
    mine_blacklist("我的黑名单");

    private String description;

    ActionLog(String description){
        this.description = description;
    }

    public String getDescription(){
        return description;
    }
}
