package com.evlelix.group.modules.home.view;

import com.evlelix.group.common.base.RefreshableView;

/**
 * 消息页：the conversation list plus the unread badges of mails, push messages and interaction
 * messages.
 */
public interface MessageView extends RefreshableView {

    void showUnreadCounts(int mailCount, int pushCount, int interactionCount);
}
