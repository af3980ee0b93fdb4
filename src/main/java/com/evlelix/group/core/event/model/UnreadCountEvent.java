package com.evlelix.group.core.event.model;

import lombok.Getter;

/**
 * The unread message count, with the content of the latest message.
 */
@Getter
public class UnreadCountEvent {
    private int count;
    private String content;

    public UnreadCountEvent(int count, String content) {
        this.count = count;
        this.content = content;
    }
}
