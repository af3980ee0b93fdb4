/*
 * Opens the chat screen for a peer whose IM id has the form "dmgroup_<number>". If the context is
 * null or the id does not give a positive user id, it shows a toast instead. When a cached friend
 * relationship exists for that id, its nickname and pin state override the caller's fallback name
 * and default before they become intent extras.
 */
package com.evlelix.group.modules.mainview.activity;

import android.content.Context;
import android.content.Intent;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.modules.im.activity.ChatMessageViewActivity;
import com.evlelix.group.toast.ToastUtils;

/**
 * 聊天启动入口。
 */
public final class ChatLauncher {

    /**
     * Opens the chat with an unread count of zero.
     */
    public static void startChat(Context context, String peerImId, String fallbackName, boolean defaultTop) {
        startChat(context, peerImId, fallbackName, defaultTop, 0);
    }

    public static void startChat(Context context, String peerImId, String fallbackName, boolean defaultTop,
                                 int unreadCount) {
        // Bad ids end here as 0 or below: a null id, a missing prefix, non-digits, int overflow or
        // a non-positive number. For example "dmgroup_123" gives 123, while "dmgroup_-5" gives -5
        // and is rejected.
        int userId = parseUserId(peerImId);
        if (context == null || userId <= 0) {
            ToastUtils.showSuccessImmediate("好友资料无效，请刷新好友列表后重试");
            return;
        }

        FriendRelationShip relationShip = DMGroupApp.getFriendRelationMap().get(peerImId);
        String displayName = relationShip != null && relationShip.getNickname() != null
                ? relationShip.getNickname()
                : fallbackName;

        Intent intent = new Intent(context, ChatMessageViewActivity.class);
        intent.putExtra("imid", peerImId);
        intent.putExtra("peerId", userId);
        intent.putExtra("name", displayName);
        intent.putExtra("top", relationShip != null ? relationShip.isTop() : defaultTop);
        // With no cached relationship the peer is treated as a friend.
        intent.putExtra("friend", relationShip == null || relationShip.isFriend());
        // Negative counts are clamped, so -3 is sent as 0.
        intent.putExtra("unreadCount", Math.max(0, unreadCount));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static int parseUserId(String peerImId) {
        if (peerImId == null || !peerImId.startsWith("dmgroup_")) {
            return 0;
        }
        try {
            return Integer.parseInt(peerImId.substring("dmgroup_".length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void showVoiceCallUnavailable(Context context, String peerImId, String fallbackName) {
        ToastUtils.showWarning("新版即时通讯暂不提供语音通话，请使用按住说话发送语音消息");
    }
}
