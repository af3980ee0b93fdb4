/*
 * Maps each personal forum list entry to a label and a callback that opens the matching screen
 * from an Activity. The callback is handed the constant itself as its second argument, so one
 * starter shared by several entries can tell which list was picked. A caller runs
 * getFunc().call(activity, constant).
 */
package com.elvator.enumrate;

import android.app.Activity;
import android.content.Intent;

import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.mine.ForumMyPostingActivity;
import com.evlelix.group.modules.Forum.mine.MyClickLikePostActivity;
import com.evlelix.group.modules.Forum.mine.MyFollowPostingActivity;
import com.evlelix.group.modules.Forum.mine.MyQueryReplyActivity;
import com.evlelix.group.modules.Forum.mine.MyVisitPostActivity;

import rx.functions.Action2;

public enum TopicManage {

    /**
     * This lambda ignores the constant and just opens the posting screen.
     */
    mine_post("我发表的帖", (act, namebook) -> GroupUtils.startActivity(act, ForumMyPostingActivity.class)),
    /**
     * Each method reference here has to fit (Activity, TopicManage).
     */
    mine_collection("我收藏的帖", MyFollowPostingActivity::start),
    mine_friend("我好友的帖", MyFollowPostingActivity::start),
    mine_reply("我回复的帖", MyQueryReplyActivity::start),
    reply_me("回复我的帖", MyQueryReplyActivity::start),
    mine_zan("我赞过的帖", MyClickLikePostActivity::launch),
    zan_me("赞过我的帖", MyClickLikePostActivity::launch),
    /**
     * Builds the Intent by hand and puts the extra "action" as "VISIT" before starting the screen.
     */
    mine_visit("我浏览过的帖", (act, namebook) -> {
        Intent intent = new Intent(act, MyVisitPostActivity.class);
        intent.putExtra("action", "VISIT");
        act.startActivity(intent);
    }),
    mine_join_vote("我参与的投票帖", MyFollowPostingActivity::start),
    mine_join_apply("我参与的报名帖", MyFollowPostingActivity::start),
    ;

    private String description;
    private Action2<Activity, TopicManage> func;

    TopicManage(String description, Action2<Activity, TopicManage> func) {
        this.description = description;
        this.func = func;
    }

    public String getDescription() {
        return description;
    }

    public Action2<Activity, TopicManage> getFunc() {
        return func;
    }
}
