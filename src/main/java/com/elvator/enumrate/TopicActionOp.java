/*
 * Enum of actions offered on a topic. Each holds a title, an optional array of identity ids
 * allowed to use it, and a flag saying whether login should be checked. containsIdentify decides
 * whether a given identity qualifies, and the getters expose the raw settings.
 */
package com.elvator.enumrate;

import java.util.ArrayList;
import java.util.List;

public enum TopicActionOp {

    intent_floor("跳转楼层", null),

    only_look_land("只看楼主", null),

    look_id("查看帖子ID", new int[]{3}),

    merge_topic("合并帖子", new int[]{3}),

    edit("编辑", null),

    collection_topic("收藏该帖", null, true),

    share_topic("分享该帖", null),

    copy_topic("复制该帖内容", null),

    report_topic("举报该帖", new int[]{1}),

    essence_topic("加精该帖", new int[]{2, 3}),

    top_topic("置顶该帖", new int[]{2, 3}),

    transfer_topic("转移该帖", new int[]{2, 3}),

    delete_topic("删除该帖", new int[]{2, 3}),

    hide_topic("隐藏该帖", null),

    examine_topic("审核通过", new int[]{2, 3}),

    examine_fail_topic("审核拒绝", new int[]{2, 3}),

    forbidden_action("禁言/解禁", new int[]{2, 3}),

    reward_topic("打赏该帖", new int[]{4}, true),

    new_topic("发布新帖", null, true),

    boutique_topic("设置为精选", new int[]{4}, true),

    reply_essence("申请加精", new int[]{}, true),

    recharge_top("兑换置顶", new int[]{}, true),

    use_tools("使用道具", new int[]{0}, true),

    topic_log("帖子日志", null, true),

    concise_mode("简洁模式", null);

    private String title;
    private int[] identifyIds;
    private boolean judgeLogin;

    /**
     * Constants built with two arguments leave judgeLogin at its default, false.
     */
    TopicActionOp(String title, int[] identifyIds) {
        this.title = title;
        this.identifyIds = identifyIds;
    }


    TopicActionOp(String title, int[] identifyIds, boolean judgeLogin) {
        this.title = title;
        this.identifyIds = identifyIds;
        this.judgeLogin = judgeLogin;
    }

    /**
     * A null array means no restriction, so any identity passes; an empty array, as for
     * reply_essence and recharge_top, lets none pass. For example, essence_topic with {2, 3}
     * accepts 2 and rejects 1.
     */
    public boolean containsIdentify(int identify) {
        if (identifyIds == null) {
            return true;
        }
        // Boxes the array into a list so contains can be used; the list is rebuilt on every call.
        List<Integer> erts = new ArrayList<>();
        for (int type : identifyIds) {
            erts.add(type);
        }
        return erts.contains(identify);
    }

    /**
     * Returns the stored array itself, so a caller that modifies it changes the constant for all
     * users.
     */
    public int[] getIdentifyIds() {
        return identifyIds;
    }

    public String getTitle() {
        return title;
    }

    public boolean isJudgeLogin() {
        return judgeLogin;
    }
}
