package com.evlelix.group.core.event.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Either imId is set (a message in that conversation), or unreadCount and content are (new
 * unread messages); the no-args form carries neither.
 */
@Getter
@NoArgsConstructor
public class NewMessageEvent {
    private String imId;
    private int unreadCount;
    private String content;

    public NewMessageEvent(String imId) {
        this.imId = imId;
    }

    public NewMessageEvent(int unreadCount, String content) {
        this.unreadCount = unreadCount;
        this.content = content;
    }
}
